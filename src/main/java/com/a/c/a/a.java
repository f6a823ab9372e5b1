package com.a.c.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Zero-duration, fill-after animation kept on the view so its transformation applies the stored
 * alpha, rotation, scale and translation at draw time.
 */
public final class a extends Animation {
	/**
	 * True below API level 11, read from the SDK string.
	 */
	public static final boolean a = (Integer.valueOf(Build.VERSION.SDK).intValue() < 11);
	/**
	 * Weak keys, so a cached proxy does not keep its view alive.
	 */
	private static final WeakHashMap b = new WeakHashMap();
	private float f = 1.0f;
	private final RectF p = new RectF();
	private final Camera d = new Camera();
	private final Matrix r = new Matrix();
	private boolean e;
	private float g;
	private float h;
	private final WeakReference c;
	private float k;
	private float i;
	private float j;
	private float l = 1.0f;
	private float m = 1.0f;
	private final RectF q = new RectF();
	private float n;
	private float o;

	private a(View view) {
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		this.c = new WeakReference(view);
	}

	public static a a(View view) {
		a proxy = (a) b.get(view);
		// A cached proxy is reused only while it is still the view's current animation; otherwise
		// a new one is attached and cached.
		if (proxy != null && proxy == view.getAnimation()) {
			return proxy;
		}
		proxy = new a(view);
		b.put(view, proxy);
		return proxy;
	}

	private void a(Matrix matrix, View view) {
		float width = (float) view.getWidth();
		float height = (float) view.getHeight();
		boolean hasPivot = this.e;
		// Without an explicit pivot, the view's centre is used.
		float pivotX = hasPivot ? this.g : width / 2.0f;
		float pivotY = hasPivot ? this.h : height / 2.0f;
		float rotationX = this.i;
		float rotationY = this.j;
		float rotation = this.k;
		if (!(rotationX == 0.0f && rotationY == 0.0f && rotation == 0.0f)) {
			Camera camera = this.d;
			camera.save();
			camera.rotateX(rotationX);
			camera.rotateY(rotationY);
			camera.rotateZ(-rotation);
			camera.getMatrix(matrix);
			camera.restore();
			// Rotation happens about the pivot: move the pivot to the origin first, then move it
			// back.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}
		float scaleX = this.l;
		float scaleY = this.m;
		if (!(scaleX == 1.0f && scaleY == 1.0f)) {
			matrix.postScale(scaleX, scaleY);
			// Keeps the pivot fixed while scaling: width 100, pivotX 50, scaleX 2 gives a shift of
			// -(0.5 * (200 - 100)) = -50.
			matrix.postTranslate(-((pivotX / width) * ((scaleX * width) - width)), -((pivotY / height) * ((scaleY * height) - height)));
		}
		// Translation comes last, so it is neither scaled nor rotated.
		matrix.postTranslate(this.n, this.o);
	}

	/**
	 * Transformed bounds in parent coordinates; edges are swapped when a negative scale flips
	 * them.
	 */
	private void a(RectF rect, View view) {
		rect.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
		Matrix matrix = this.r;
		matrix.reset();
		a(matrix, view);
		matrix.mapRect(rect);
		rect.offset((float) view.getLeft(), (float) view.getTop());
		float swap;
		if (rect.right < rect.left) {
			swap = rect.right;
			rect.right = rect.left;
			rect.left = swap;
		}
		if (rect.bottom < rect.top) {
			swap = rect.top;
			rect.top = rect.bottom;
			rect.bottom = swap;
		}
	}

	/**
	 * Records the bounds before a change, for p() to merge with the new bounds.
	 */
	private void o() {
		View view = (View) this.c.get();
		if (view != null) {
			a(this.p, view);
		}
	}

	private void p() {
		View view = (View) this.c.get();
		if (view != null && view.getParent() != null) {
			// Invalidates the old and new bounds together so both areas redraw; floor and ceil
			// widen partial pixels to whole ones.
			RectF rect = this.q;
			a(rect, view);
			rect.union(this.p);
			((View) view.getParent()).invalidate((int) Math.floor((double) rect.left), (int) Math.floor((double) rect.top), (int) Math.ceil((double) rect.right), (int) Math.ceil((double) rect.bottom));
		}
	}

	public final float a() {
		return this.f;
	}

	public final void a(float value) {
		// Alpha leaves the bounds unchanged, so only the view itself is invalidated.
		if (this.f != value) {
			this.f = value;
			View view = (View) this.c.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

	/**
	 * Scrolls the view's content; the stored transform is not touched, and nothing happens once
	 * the view is gone.
	 */
	public final void a(int value) {
		View view = (View) this.c.get();
		if (view != null) {
			view.scrollTo(value, view.getScrollY());
		}
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		View view = (View) this.c.get();
		if (view != null) {
			transformation.setAlpha(this.f);
			a(transformation.getMatrix(), view);
		}
	}

	public final float b() {
		return this.g;
	}

	public final void b(float value) {
		// The first pivot set always applies, even when it equals the stored value, and stops the
		// automatic centring.
		if (!this.e || this.g != value) {
			o();
			this.e = true;
			this.g = value;
			p();
		}
	}

	public final void b(int value) {
		View view = (View) this.c.get();
		if (view != null) {
			view.scrollTo(view.getScrollX(), value);
		}
	}

	public final float c() {
		return this.h;
	}

	public final void c(float value) {
		if (!this.e || this.h != value) {
			o();
			this.e = true;
			this.h = value;
			p();
		}
	}

	public final float d() {
		return this.k;
	}

	public final void d(float value) {
		if (this.k != value) {
			o();
			this.k = value;
			p();
		}
	}

	public final float e() {
		return this.i;
	}

	public final void e(float value) {
		if (this.i != value) {
			o();
			this.i = value;
			p();
		}
	}

	public final float f() {
		return this.j;
	}

	public final void f(float value) {
		if (this.j != value) {
			o();
			this.j = value;
			p();
		}
	}

	public final float g() {
		return this.l;
	}

	public final void g(float value) {
		if (this.l != value) {
			o();
			this.l = value;
			p();
		}
	}

	public final float h() {
		return this.m;
	}

	public final void h(float value) {
		if (this.m != value) {
			o();
			this.m = value;
			p();
		}
	}

	public final int i() {
		View view = (View) this.c.get();
		return view == null ? 0 : view.getScrollX();
	}

	public final void i(float value) {
		if (this.n != value) {
			o();
			this.n = value;
			p();
		}
	}

	public final int j() {
		View view = (View) this.c.get();
		return view == null ? 0 : view.getScrollY();
	}

	public final void j(float value) {
		if (this.o != value) {
			o();
			this.o = value;
			p();
		}
	}

	public final float k() {
		return this.n;
	}

	/**
	 * Turns an absolute x into a translation relative to the view's left edge.
	 */
	public final void k(float value) {
		View view = (View) this.c.get();
		if (view != null) {
			i(value - ((float) view.getLeft()));
		}
	}

	public final float l() {
		return this.o;
	}

	public final void l(float value) {
		View view = (View) this.c.get();
		if (view != null) {
			j(value - ((float) view.getTop()));
		}
	}

	/**
	 * Returns 0 once the view is gone.
	 */
	public final float m() {
		View view = (View) this.c.get();
		return view == null ? 0.0f : ((float) view.getLeft()) + this.n;
	}

	public final float n() {
		View view = (View) this.c.get();
		return view == null ? 0.0f : ((float) view.getTop()) + this.o;
	}
}
