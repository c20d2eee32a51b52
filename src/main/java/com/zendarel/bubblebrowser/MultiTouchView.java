/*
 * A plain View subclass whose only member is the context constructor.
 */
package com.zendarel.bubblebrowser;

import android.content.Context;
import android.view.View;

public class MultiTouchView extends View {

	public MultiTouchView(Context context) {
		super(context);
	}
}
