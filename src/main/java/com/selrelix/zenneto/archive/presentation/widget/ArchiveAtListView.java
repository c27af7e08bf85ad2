/*
 * A ListView whose touch interception can be switched off. needIntercept starts true, which keeps
 * normal ListView behaviour until a caller clears it through the public field or the setter.
 */
package com.selrelix.zenneto.archive.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ArchiveAtListView extends ListView{

	public ArchiveAtListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	};

    public ArchiveAtListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public ArchiveAtListView(Context context) {
		super(context);
	}
	
	public boolean needIntercept = true;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Returning false leaves each gesture with the child that received it instead of letting
		// the list take it over for scrolling.
		if(this.needIntercept == false) {
			return false;
		}else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public boolean isNeedIntercfept() {
		return needIntercept;
	}

	public void setNeedIntercfept(boolean needIntercept) {
		this.needIntercept = needIntercept;
	}
	
}
