/*
 * Holds one cloth image placed on a canvas: its database id, the bitmap, a mutable top-left
 * PointF, alpha and scale. The size and centre getters read the bitmap and the point on each call,
 * so a bitmap must be set before they are used.
 */
package co.pelrarel.app.core.service;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class ClothBitmapHolder {


	private long dbId;
	private Bitmap bitmap;
	private PointF point;
	/**
	 * Full opacity on the 0–255 scale. Only the constructor's scale argument overrides a default;
	 * alpha keeps 255 until setAlpha is called.
	 */
	private int alpha = 255;
	private float scale = 1f;

	public ClothBitmapHolder(long dbId, Bitmap bitmap, PointF point, float scale) {
		this.dbId = dbId;
		this.bitmap = bitmap;
		this.point = point;
		this.scale = scale;
	}

	public long getDbId() {
		return dbId;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


	public PointF getPoint() {
		return point;
	}


	public void setPoint(PointF point) {
		this.point = point;
	}


	public int getAlpha() {
		return alpha;
	}


	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}


	public float getScale() {
		return scale;
	}


	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getHeight() {
		return bitmap.getHeight();
	}

	public float getWidth() {
		return bitmap.getWidth();
	}

	public float getX() {
		return point.x;
	}

	public float getY() {
		return point.y;
	}

	/**
	 * Writes into the PointF that was passed in, so any other holder of that object sees the move.
	 * Returns the value it was given.
	 */
	public float setX(float x) {
		point.x = x;
		return x;
	}

	public float setY(float y) {
		point.y = y;
		return y;
	}

	/**
	 * Uses the bitmap's unscaled width. For example, x = 10 with a width of 100 gives 60, whatever
	 * scale is set.
	 */
	public float getCenterX() {
		return point.x + (bitmap.getWidth() / 2.0f);
	}

	public float getCenterY() {
		return point.y + (bitmap.getHeight() / 2.0f);
	}

	@Override
	public String toString() {
		return "ClothBitmapHolder [bitmap=" + bitmap + ", point=" + point + ", alpha=" + alpha + ", scale=" + scale + "]";
	}


}
