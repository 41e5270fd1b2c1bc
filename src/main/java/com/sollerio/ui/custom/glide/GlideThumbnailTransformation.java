/*
 * Crops a bitmap during a Glide load to a fixed width-by-height window whose origin depends on a
 * playback position. The constructor finds which range of ascending time marks holds the duration
 * and parses the X and Y strings at that index as the crop origin. transform then cuts that
 * rectangle from the decoded image, and equals, hashCode and the disk cache key all use only that
 * origin.
 */
package com.sollerio.ui.custom.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;

public class GlideThumbnailTransformation extends BitmapTransformation {
    private final int height;
    private final int width;
    /**
     * Stays 0, as does y, when no time mark matches, so the crop then starts at the top-left
     * corner.
     */
    private int x;
    private int y;

    public GlideThumbnailTransformation(long duration, String width, String  height, ArrayList<Long> trackingArray, ArrayList<String> Xvalues, ArrayList<String> Yvalues ) {
        this.height= Integer.parseInt(height);
        this.width= Integer.parseInt(width);
        for(int i=0;i<trackingArray.size();i++){
            try {
                // Range i matches when mark i ≤ duration ≤ mark i+1. On the last index, a duration
                // at or past the final mark reaches get(i+1), which throws, and the catch then
                // selects that last index. With marks [0, 5000, 10000], 7000 gives index 1 and
                // 12000 gives index 2.
                if (duration >= trackingArray.get(i)  && duration <= trackingArray.get(i+1) ) {
                    this.x =Integer.parseInt(Xvalues.get(i));
                    this.y = Integer.parseInt(Yvalues.get(i));
                    break;
                }
            }
            catch (Exception e){
                if (duration >= trackingArray.get(i) ) {
                    this.x =Integer.parseInt(Xvalues.get(i));
                    this.y = Integer.parseInt(Yvalues.get(i));
                    break;
                }
            }
        }
    }

    private int getX() {
        return x;
    }

    private int getY() {
        return y;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored. Bitmap.createBitmap throws IllegalArgumentException
        // when the rectangle leaves the source bounds, and here that exception reaches Glide.
        return Bitmap.createBitmap(toTransform, this.x, this.y, this.width, this.height);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Eight bytes: x, then y, each written as a big-endian int.
        messageDigest.update(ByteBuffer.allocate(8).putInt(x).putInt(y).array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlideThumbnailTransformation that = (GlideThumbnailTransformation) o;

        if (this.x != that.x) return false;
        return this.y == that.y;

    }

    @Override
    public int hashCode() {
        int result = this.x;
        // For example, x=10 and y=20 give 31*10+20 = 330.
        result = 31 * result + this.y;
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
