package com.a.c;

import android.view.View;

import com.a.a.a;
import com.a.a.am;
import com.a.a.at;

import java.util.ArrayList;

/**
 * Relays lifecycle callbacks to the animator's optional listener j and applies each animation's
 * property changes on every update.
 */
final class l implements at, com.a.a.b {
	final j a;

	private l(j animator) {
		this.a = animator;
	}

	l(j animator, byte ignored) {
		this(animator);
	}

	@Override
	public final void a(a animation) {
		if (this.a.j != null) {
			this.a.j.a(animation);
		}
		// Drops the finished animation from the track map; j.access$400 runs only once the last
		// tracked animation has ended.
		this.a.m.remove(animation);
		if (this.a.m.isEmpty()) {
			j.access$400(this.a);
		}
	}

	@Override
	public final void a(am valueAnimation) {
		View view;
		float fraction = valueAnimation.h();
		n propertyTrack = (n) this.a.m.get(valueAnimation);
		// Early invalidation only when the track's flags overlap 511; the view is invalidated
		// again below either way.
		if ((propertyTrack.a & 511) != 0 && (view = (View) this.a.c.get()) != null) {
			view.invalidate();
		}
		ArrayList changes = propertyTrack.b;
		if (changes != null) {
			int size = changes.size();
			for (int i = 0; i < size; i++) {
				m propertyChange = (m) changes.get(i);
				// Linear interpolation: start 10, delta 30, fraction 0.5 gives 25.
				float value = propertyChange.b + (propertyChange.c * fraction);
				j.access$100(this.a, propertyChange.a, value);
			}
		}
		View view2 = (View) this.a.c.get();
		if (view2 != null) {
			view2.invalidate();
		}
	}

	@Override
	public final void b(a animation) {
		if (this.a.j != null) {
			this.a.j.b(animation);
		}
	}

	@Override
	public final void c(a animation) {
		if (this.a.j != null) {
			this.a.j.c(animation);
		}
	}

	@Override
	public final void d(a animation) {
		if (this.a.j != null) {
			this.a.j.d(animation);
		}
	}
}
