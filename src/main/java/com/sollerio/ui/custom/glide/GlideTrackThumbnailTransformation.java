/*
 * Picks a crop origin from a playback position and cuts a fixed-size rectangle out of a bitmap
 * during a Glide load, as the plain thumbnail transformation does, except that a failed crop
 * returns the source bitmap unchanged. The constructor matches the duration against ascending time
 * marks and parses the X and Y strings at that index. equals, hashCode and the disk cache key
 * depend only on that origin.
 */
package com.sollerio.ui.custom.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;

public class GlideTrackThumbnailTransformation extends BitmapTransformation {
    private final int height;
    private final int width;
    private int x;
    private int y;

    public GlideTrackThumbnailTransformation(long duration, String width, String  height, ArrayList<Long> trackingArray, ArrayList<String> Xvalues, ArrayList<String> Yvalues ) {
        this.height= Integer.parseInt(height);
        this.width= Integer.parseInt(width);
        for(int i=0;i<trackingArray.size();i++){
            try {
                // This is an inclusive check between neighbouring marks. On the last index, a
                // duration at or past the final mark reaches get(i+1), which throws, so the catch
                // selects that index. A duration before the first mark matches nothing and leaves
                // x and y at 0.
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
        try {
            return Bitmap.createBitmap(toTransform, this.x, this.y, this.width, this.height);
        }
        catch (Exception e){
            e.printStackTrace();
            return toTransform;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ByteBuffer.allocate(8).putInt(x).putInt(y).array());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlideTrackThumbnailTransformation that = (GlideTrackThumbnailTransformation) o;

        if (this.x != that.x) return false;
        return this.y == that.y;

    }

    @Override
    public int hashCode() {
        // For example, x=10 and y=20 hash to 330.
        return 31 * x + y;
    }
}
