/*
 * Base for a list-row listener. It keeps a weak reference to the parent ListView or RecyclerView
 * plus the row's adapter position, so a download update can find the row's view while it is on
 * screen without keeping the list alive. getCurrentItemView turns the position into a visible
 * child. It returns null when the parent is gone, the position is unset, the row is off screen or
 * the parent is some other view type.
 */
package app.download;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public abstract class ItemViewHolder extends DownloadListenerAdapter
{
	/**
	 * Weak so that the holder does not keep a detached list in memory; release clears it.
	 */
	public WeakReference viewRef;
	/**
	 * -1 means unset, and getCurrentItemView then returns null.
	 */
	public int position = -1;
	/**
	 * Number of header rows before the data. When positive it replaces the ListView's own header
	 * count, and it is added to the RecyclerView adapter position.
	 */
	public int headerCount;

	public final int getPosition( )
	{
		return this.position;
	}

	public final void setPosition( final int position )
	{
		this.position = position;
	}

	public final void setParentView( final View view )
	{
		this.viewRef = new WeakReference( view );
	}

	public final View getView( )
	{
		return ( null != this.viewRef ) ? (View)this.viewRef.get() : null;
	}

	public final View getCurrentItemView( )
	{
		View currentItemView = null;
		final View parentView = getView();

		if( null == parentView )
		{
			currentItemView = null;
		}
		else
		{
			if( parentView instanceof ListView )
			{
				if( this.position < 0 )
				{
					currentItemView = null;
				}
				else
				{
					final ListView parentListView = (ListView)parentView;
					final int firstVisiblePosition = parentListView.getFirstVisiblePosition();

					if( firstVisiblePosition < 0 )
					{
						currentItemView = null;
					}
					else
					{
						final int headerViewsCount = ( this.headerCount > 0 ) ? this.headerCount : parentListView.getHeaderViewsCount();
						int adapterPosition;

						if( ( headerViewsCount > 0 ) || ( this.headerCount > 0 ) )
						{
							// Child index = headers + position - first visible; for example, 1
							// header, position 7 and first visible 5 give child 3. getChildAt
							// returns null when that index is not on screen.
							adapterPosition = headerViewsCount + ( this.position - firstVisiblePosition );
						}
						else
						{
							adapterPosition = this.position - firstVisiblePosition;
						}

						currentItemView = parentListView.getChildAt( adapterPosition );
					}
				}
			}
			else if( parentView instanceof RecyclerView )
			{
				if( this.position < 0 )
				{
					currentItemView = null;
				}
				else
				{
					// RecyclerView returns null for a position that is not laid out, so a row that
					// is off screen yields null.
					final RecyclerView.ViewHolder viewHolder = ((RecyclerView)parentView).findViewHolderForAdapterPosition( this.position + this.headerCount );

					currentItemView = ( null != viewHolder ) ? viewHolder.itemView : null;
				}
			}
			else
			{
				currentItemView = null;
			}
		}

		return currentItemView;
	}

	public final ListView getListView( )
	{
		final View parentView = getView();

		// Returns the parent only when it is a ListView; otherwise, and when the reference is
		// gone, returns null.
		return ( ( null == parentView ) ? true : parentView instanceof ListView ) ? ( ( getView() instanceof ListView ) ? (ListView)getView() : null ) : null;
	}

	public final RecyclerView getRecyclerView( )
	{
		final View parentView = getView();

		return ( ( null == parentView ) ? true : parentView instanceof RecyclerView ) ? ( ( getView() instanceof RecyclerView ) ? (RecyclerView)getView() : null ) : null;
	}

	public final void setHeaderCount( final int headerCount )
	{
		this.headerCount = headerCount;
	}

	public final void release( )
	{
		if( null != this.viewRef )
		{
			this.viewRef.clear();
		}

		this.viewRef = null;
	}
}
