package com.torvator.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order details data; only the nested types are used.
 */
public class GetOrderDetailsData {

    public static class OrderDetails {
    }

    /**
     * One ordered product, handed to the rating screen as a Parcelable.
     */
    public static class ItemList implements Parcelable {

        private String product_id;
        private String name;

        public ItemList() {
        }

        protected ItemList(Parcel in) {
            product_id = in.readString();
            name = in.readString();
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(product_id);
            dest.writeString(name);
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
}
