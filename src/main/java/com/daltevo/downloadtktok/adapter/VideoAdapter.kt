/*
 * Binds a list of saved videos to a grid and turns touches on its rows into callbacks. The adapter
 * inflates one video_item row per position and fills in its title and thumbnail. Each holder adds
 * Share and Delete to the context menu its row opens. RecyclerTouchListener feeds intercepted
 * touches to a gesture detector and reports taps and long presses with the child under the finger
 * and its adapter position. It never takes the touch away from the grid.
 */
package com.daltevo.downloadtktok.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ContextMenu
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.daltevo.downloadtktok.R
import com.daltevo.downloadtktok.model.VideoItem

/**
 * Shows each video as a thumbnail with its name. A null list shows no item.
 */
class VideoAdapter(private val context: Context, private val videos: ArrayList<VideoItem>?) :
    RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    /**
     * A long press on an item opens its context menu; GalleryActivity compares these titles.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnCreateContextMenuListener {
        /**
         * Looked up once per holder, so binding only sets the text and the image.
         */
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val title: TextView = view.findViewById(R.id.title)

        init {
            // Registering the holder on its own row lets a long press that asks for a context menu
            // reach onCreateContextMenu below.
            view.setOnCreateContextMenuListener(this)
        }

        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            menu.add("Share")
            menu.add("Delete")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The assertion cannot fail, because getItemCount reports zero for a null list, so no
        // position is ever bound then.
        val video = videos!![position]
        holder.title.text = video.name
        Glide.with(context).load(video.path).into(holder.thumbnail)
    }

    override fun getItemCount(): Int = videos?.size ?: 0

    interface ItemClickListener {
        fun onClick(view: View, position: Int)

        fun onLongClick(view: View, position: Int)
    }

    /**
     * Turns taps and long presses on the list's items into the listener's calls, with the
     * item's view and position.
     */
    class RecyclerTouchListener(
        context: Context,
        recyclerView: RecyclerView,
        private val listener: ItemClickListener
    ) : RecyclerView.OnItemTouchListener {

        /**
         * onSingleTapUp returning true is what makes the detector's onTouchEvent return true on a
         * finished tap. A long press reaches onLongPress from the detector's own delayed message
         * instead.
         */
        private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean = true

            override fun onLongPress(e: MotionEvent) {
                val child = recyclerView.findChildViewUnder(e.x, e.y)
                if (child != null) {
                    listener.onLongClick(child, recyclerView.getChildAdapterPosition(child))
                }
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(e.x, e.y)
            // Events reach the detector only while a child is under the finger. Returning false
            // always leaves the event to the grid itself.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                listener.onClick(child, rv.getChildAdapterPosition(child))
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
