/*
 * Gives a RecyclerView item click and long-click callbacks that report the item's adapter
 * position. addTo keeps one helper per RecyclerView by storing it as a view tag. The helper
 * registers a child attach listener that puts its shared handlers on each item view as the view
 * attaches, and those handlers forward to whichever listener is set. removeFrom undoes the
 * registration.
 */
package com.syrovo.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrovo.R;

/**
 * @category Helper class accepting Recycler view
 */
public class RecyclerItemClickSupport
{
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * A single handler is shared by every item view; the clicked view is mapped back to its holder
     * to find the position.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Checked on each click, so clearing the listener later makes clicks do nothing, even
            // on views that already carry this handler.
            if (mOnItemClickListener!=null)
            {
                RecyclerView.ViewHolder viewHolder=mRecyclerView.getChildViewHolder(view);
                // getAdapterPosition can be RecyclerView.NO_POSITION while adapter changes are
                // pending, so listeners must accept it.
                mOnItemClickListener.onItemClicked(mRecyclerView,viewHolder.getAdapterPosition()
                        ,view);
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener=new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View view)
        {
            if (mOnItemLongClickListener!=null)
            {
                RecyclerView.ViewHolder holder=mRecyclerView.getChildViewHolder(view);
                return mOnItemLongClickListener.onItemLongClicked(mRecyclerView,holder.getAdapterPosition(),view);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    /**
     * Handlers are set only when a child attaches, so a listener set after items are on screen
     * reaches those items only once they attach again.
     */
    private RecyclerView.OnChildAttachStateChangeListener mAttachListener
            =new RecyclerView.OnChildAttachStateChangeListener()
    {
        @Override
        public void onChildViewAttachedToWindow(View view)
        {
            if (mOnItemClickListener!=null)
            {
                view.setOnClickListener(mOnClickListener);
            }

            if (mOnItemLongClickListener!=null)
            {
                view.setOnLongClickListener(mOnLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view)
        {

        }
    };

    private RecyclerItemClickSupport(RecyclerView recyclerView)
    {
        mRecyclerView=recyclerView;
        // The tag lets addTo find this helper again, so repeated calls return the same object
        // instead of adding more attach listeners.
        mRecyclerView.setTag(R.id.item_touch_helper_previous_elevation,this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static RecyclerItemClickSupport addTo(RecyclerView recyclerView)
    {
        RecyclerItemClickSupport itemClickSupport
                =(RecyclerItemClickSupport)recyclerView.getTag(R.id.item_touch_helper_previous_elevation);

        if (itemClickSupport==null)
        {
            itemClickSupport=new RecyclerItemClickSupport(recyclerView);
        }

        return itemClickSupport;
    }

    public static RecyclerItemClickSupport removeFrom(RecyclerView recyclerView)
    {
        RecyclerItemClickSupport itemClickSupport
                =(RecyclerItemClickSupport)recyclerView.getTag(R.id.item_touch_helper_previous_elevation);

        if (itemClickSupport!=null)
        {
            itemClickSupport.detach(recyclerView);
        }

        // Returns the removed helper, or null if none was registered.
        return itemClickSupport;
    }

    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener=listener;

        return this;
    }

    public RecyclerItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        mOnItemLongClickListener=listener;

        return this;
    }

    /**
     * Only stops wiring newly attached children; handlers already set on item views stay in place.
     */
    private void detach(RecyclerView recyclerView)
    {
        recyclerView.removeOnChildAttachStateChangeListener(mAttachListener);

        recyclerView.setTag(R.id.item_touch_helper_previous_elevation, null);
    }

    public interface OnItemClickListener
    {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener
    {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
