/*
 * Gson models for the order-details reply. Gson fills data, whose detail is one OrderDetails with
 * its list of ItemList rows, and everything is read back through getters. ItemList also implements
 * Parcelable so a single item can be put into an Intent or Bundle. Its Parcel constructor and
 * writeToParcel must read and write the same six strings in the same order.
 */
package com.torvator.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Order details: {"data":{"status","msg","detail":{order}}}; the order list's rows have the same
 * order shape.
 */
public class GetOrderDetailsData {

    private OrderData data;

    public OrderData getData() {
        return data;
    }

    /**
     * The reply envelope: status and msg as the server sends them. detail is null when the reply
     * carries no detail object.
     */
    public static class OrderData {

        private String status;
        private String msg;
        private OrderDetails detail;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public OrderDetails getDetail() {
            return detail;
        }
    }

    /**
     * One order; MainActivity holds the selected one between the order screens.
     */
    public static class OrderDetails {

        private String order_id;
        private String created_at;
        private String status;
        private String payment_method;
        private String currency;
        private String grandtotal;
        private ArrayList<ItemList> items;

        public String getOrder_id() {
            return order_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getStatus() {
            return status;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getCurrency() {
            return currency;
        }

        public String getGrandtotal() {
            return grandtotal;
        }

        /**
         * Gson leaves this null when the reply has no items key, so check for null before
         * iterating.
         */
        public ArrayList<ItemList> getItems() {
            return items;
        }
    }

    /**
     * One ordered product, handed to the rating screen as a Parcelable.
     */
    public static class ItemList implements Parcelable {

        private String product_id;
        private String name;
        private String sku;
        private String qty;
        private String price;
        // id of the return request made for this item, "" when there is none
        private String return_id;

        /**
         * No-argument constructor that gson can use to build rows from JSON. It leaves every field
         * null until gson sets it.
         */
        public ItemList() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. A new field must go
         * in at the same position in both methods, or every later value shifts into the wrong
         * field.
         */
        protected ItemList(Parcel in) {
            product_id = in.readString();
            name = in.readString();
            sku = in.readString();
            qty = in.readString();
            price = in.readString();
            return_id = in.readString();
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getQty() {
            return qty;
        }

        public String getPrice() {
            return price;
        }

        public String getReturn_id() {
            return return_id;
        }

        /**
         * Zero because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(product_id);
            dest.writeString(name);
            dest.writeString(sku);
            dest.writeString(qty);
            dest.writeString(price);
            dest.writeString(return_id);
        }

        /**
         * Used by Parcel and Intent extras to rebuild an ItemList from its six strings. newArray
         * serves typed arrays of rows.
         */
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
}
