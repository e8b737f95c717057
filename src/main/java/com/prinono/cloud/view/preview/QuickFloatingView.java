package com.prinono.cloud.view.preview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The floating views' saved place: RoomPanel stores its float ball's position per player as a
 * Point and restores it when the viewer opens again.
 */
public class QuickFloatingView {

    /** A position on screen and the edge the view snapped to; -1 means none saved yet. */
    public static class Point implements Parcelable {
        public int x = -1;
        public int y = -1;
        public int edge;

        public Point() {
        }

        protected Point(Parcel in) {
            x = in.readInt();
            y = in.readInt();
            edge = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(x);
            dest.writeInt(y);
            dest.writeInt(edge);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Point> CREATOR = new Creator<Point>() {
            @Override
            public Point createFromParcel(Parcel in) {
                return new Point(in);
            }

            @Override
            public Point[] newArray(int size) {
                return new Point[size];
            }
        };
    }
}
