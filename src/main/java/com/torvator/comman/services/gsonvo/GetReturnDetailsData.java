/*
 * Gson models for the return-request reply. Gson fills data, whose detail is one ReturnDetail
 * holding the request's fields, a list of returned ItemList products and a list of Image rows. All
 * three row types are Parcelable, so a whole ReturnDetail, nested lists included, can be placed in
 * an Intent or Bundle. Each class's Parcel constructor must read its fields in the same order its
 * writeToParcel writes them. ReturnDetail writes its ten strings first and its two lists last.
 */
package com.torvator.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Return (RMA) details: {"data":{"status":"1","msg":..,"detail":{...}}}.
 */
public class GetReturnDetailsData {

    private ReturnData data;

    public ReturnData getData() {
        return data;
    }

    /**
     * The reply envelope. detail stays null when the reply carries no detail object.
     */
    public static class ReturnData {

        private String status;
        private String msg;
        private ReturnDetail detail;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ReturnDetail getDetail() {
            return detail;
        }
    }

    /**
     * One return request; passed on to the message screen as a Parcelable.
     */
    public static class ReturnDetail implements Parcelable {

        private String order_id;
        private String return_id;
        // localized status text, compared with the Solved/Cancelled labels
        private String status;
        private String package_condition;
        private String resolution_type;
        private String request_date;
        private String additional_info;
        private String admin_consignment_number;
        private String customer_consignment_number;
        private String delivery_status;
        private ArrayList<ItemList> products;
        private ArrayList<Image> images;

        /**
         * Only for unparcelling. The ten strings are read in the order writeToParcel writes them,
         * then the two lists.
         */
        protected ReturnDetail(Parcel in) {
            order_id = in.readString();
            return_id = in.readString();
            status = in.readString();
            package_condition = in.readString();
            resolution_type = in.readString();
            request_date = in.readString();
            additional_info = in.readString();
            admin_consignment_number = in.readString();
            customer_consignment_number = in.readString();
            delivery_status = in.readString();
            // createTypedArrayList gives null when writeTypedList was given null. A detail without
            // products therefore comes back with a null list, not an empty one.
            products = in.createTypedArrayList(ItemList.CREATOR);
            // Images are read after products. Swapping the two reads would hand the product rows
            // to the Image creator.
            images = in.createTypedArrayList(Image.CREATOR);
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getReturn_id() {
            return return_id;
        }

        public String getStatus() {
            return status;
        }

        public String getPackage_condition() {
            return package_condition;
        }

        public String getResolution_type() {
            return resolution_type;
        }

        public String getRequest_date() {
            return request_date;
        }

        public String getAdditional_info() {
            return additional_info;
        }

        public String getAdmin_consignment_number() {
            return admin_consignment_number;
        }

        public String getCustomer_consignment_number() {
            return customer_consignment_number;
        }

        public String getDelivery_status() {
            return delivery_status;
        }

        public ArrayList<ItemList> getProducts() {
            return products;
        }

        public ArrayList<Image> getImages() {
            return images;
        }

        /**
         * Zero because nothing here carries file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_id);
            dest.writeString(return_id);
            dest.writeString(status);
            dest.writeString(package_condition);
            dest.writeString(resolution_type);
            dest.writeString(request_date);
            dest.writeString(additional_info);
            dest.writeString(admin_consignment_number);
            dest.writeString(customer_consignment_number);
            dest.writeString(delivery_status);
            // The lists go after all ten strings, matching the read order in the Parcel
            // constructor. products must come before images.
            dest.writeTypedList(products);
            dest.writeTypedList(images);
        }

        /**
         * Lets Intent extras and Bundles rebuild a ReturnDetail. The nested ItemList and Image
         * rows are rebuilt through their own creators.
         */
        public static final Creator<ReturnDetail> CREATOR = new Creator<ReturnDetail>() {
            @Override
            public ReturnDetail createFromParcel(Parcel in) {
                return new ReturnDetail(in);
            }

            @Override
            public ReturnDetail[] newArray(int size) {
                return new ReturnDetail[size];
            }
        };
    }

    /**
     * One returned product. Parcelable so that it travels inside ReturnDetail.
     */
    public static class ItemList implements Parcelable {

        /**
         * This ItemList is separate from GetOrderDetailsData.ItemList. It has its own fields and
         * its own Parcel layout, so the two cannot be swapped.
         */
        private String product_image;
        private String product_name;
        private String product_price;
        private String product_qty;
        private String product_sku;
        private String reason_name;

        /**
         * Reads the six strings in the same order writeToParcel writes them.
         */
        protected ItemList(Parcel in) {
            product_image = in.readString();
            product_name = in.readString();
            product_price = in.readString();
            product_qty = in.readString();
            product_sku = in.readString();
            reason_name = in.readString();
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_qty() {
            return product_qty;
        }

        public String getProduct_sku() {
            return product_sku;
        }

        public String getReason_name() {
            return reason_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be added here and in the Parcel constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(product_image);
            dest.writeString(product_name);
            dest.writeString(product_price);
            dest.writeString(product_qty);
            dest.writeString(product_sku);
            dest.writeString(reason_name);
        }

        public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
            @Override
            public ItemList createFromParcel(Parcel in) {
                return new ItemList(in);
            }

            @Override
            public ItemList[] newArray(int size) {
                return new ItemList[size];
            }
        };
    }

    /**
     * One image attached to a return: {"image": url}. Parcelable so that it travels inside
     * ReturnDetail.
     */
    public static class Image implements Parcelable {

        /**
         * The image URL string. It is the only field, so the Parcel layout is a single string.
         */
        private String image;

        protected Image(Parcel in) {
            image = in.readString();
        }

        public String getImage() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
        }

        /**
         * Passed to createTypedArrayList by ReturnDetail to rebuild the image list.
         */
        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }
}
