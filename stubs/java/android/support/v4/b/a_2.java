package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's ContextCompat under its shrunk name (renamed a_2 because a
 * package of the same name existed), handed on to Context.
 */
public class a_2 {

	/** getDrawable */
	public static Drawable a(Context context, int id) {
		return context.getDrawable(id);
	}

	/** getColor */
	public static int b(Context context, int id) {
		return context.getColor(id);
	}
}
