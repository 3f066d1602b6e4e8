/*
 * Binds each RideDataList of a list to one inflated row and forwards a tap on the row to the host
 * through CallBackNext. The list reference is held directly and can be swapped with updateData,
 * and a row's views are looked up once in its RideViewHolder. Every bind installs a fresh click
 * listener that captures that row's ride, so a recycled row always reports the ride it currently
 * shows.
 */
package com.syrovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.pojo.ridehistorypojo.RideDataList;

import java.util.ArrayList;

/**
 * Rows of the ride history: order number, date, pickup and drop-off address and the fare.
 */
public class UpcomingRideAdapter extends RecyclerView.Adapter<UpcomingRideAdapter.RideViewHolder> {

    /**
     * Tells the host which ride row was tapped.
     */
    public interface CallBackNext {
        void clickNext(RideDataList rideDataList);
    }

    private final Context context;
    /**
     * Not final, because updateData replaces it. The caller's list object is used as is, so the
     * caller's later edits show after a notify.
     */
    private ArrayList<RideDataList> rideDataLists;
    private final CallBackNext callBackNext;

    /**
     * callBackNext may be null; taps are then ignored.
     */
    public UpcomingRideAdapter(Context context, ArrayList<RideDataList> rideDataLists, CallBackNext callBackNext) {
        this.context = context;
        this.rideDataLists = rideDataLists;
        this.callBackNext = callBackNext;
    }

    /**
     * Swaps in the whole list; the caller refreshes with notifyDataSetChanged.
     */
    public void updateData(ArrayList<RideDataList> rideDataLists) {
        this.rideDataLists = rideDataLists;
    }

    @Override
    public RideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.row_upcoming_ride, parent, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RideViewHolder holder, int position) {
        // final so the listener below can capture it. Because each bind replaces the listener, a
        // reused holder reports its current ride and not the one bound earlier.
        final RideDataList rideDataList = rideDataLists.get(position);
        // The ride id fills the format argument of the order-number string.
        holder.tvOrderNo.setText(context.getString(R.string.scr_ride_row_order_number, rideDataList.getId()));
        holder.tvDateAndTime.setText(rideDataList.getTripdatetime());
        holder.txtPickupAddress.setText(rideDataList.getPickupAddress());
        holder.txtDropoffAddress.setText(rideDataList.getDropoffAddress());
        // The amount is shown as returned, after a fixed "YER " prefix that is not taken from
        // resources.
        holder.tvTotalAmount.setText("YER " + rideDataList.getTotAmount());
        // A RecyclerItemClickSupport on the list (as in TripHistoryFragment) replaces this
        // listener when the row attaches, and then handles the tap itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackNext != null) {
                    callBackNext.clickNext(rideDataList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return rideDataLists == null ? 0 : rideDataLists.size();
    }

    /**
     * Holds the five text views found once per inflated row.
     */
    public static class RideViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderNo;
        final TextView tvDateAndTime;
        final TextView txtPickupAddress;
        final TextView txtDropoffAddress;
        final TextView tvTotalAmount;

        RideViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
            tvDateAndTime = itemView.findViewById(R.id.tvDateAndTime);
            txtPickupAddress = itemView.findViewById(R.id.txtPickupAddress);
            txtDropoffAddress = itemView.findViewById(R.id.txtDropoffAddress);
            tvTotalAmount = itemView.findViewById(R.id.tvTotalAmount);
        }
    }
}
