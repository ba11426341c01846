/*
 * Pairs a Cloth with an optional Bitmap; the two constructors decide whether an image is supplied.
 */
package co.pelrarel.app.core.service.event.cloth;

import android.graphics.Bitmap;

import co.pelrarel.app.model.Cloth;

public class SaveClothEvent {

    private Cloth cloth;
    private Bitmap bitmap;

    public SaveClothEvent(Cloth cloth, Bitmap bitmap) {
        this.cloth = cloth;
        this.bitmap = bitmap;
    }

    /**
     * Leaves bitmap null, so getBitmap returns null for saves made without an image.
     */
    public SaveClothEvent(Cloth cloth) {
        this.cloth = cloth;
    }

    public Cloth getCloth() {
        return cloth;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
