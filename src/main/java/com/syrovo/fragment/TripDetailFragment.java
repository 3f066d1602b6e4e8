/*
 * Shows the details of one past ride that a caller hands in through setRidesDataList before the
 * fragment's activity is created. onCreateView inflates the layout and binds the views,
 * onActivityCreated fills them from the ride, and onDestroyView clears the bindings. The back
 * arrow calls the host's onBackPressed, which needs onAttach to have stored a HomeActivity host.
 * If no ride was set, every view keeps its layout default.
 */
package com.syrovo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.pojo.ridehistorypojo.RideDataList;
import com.syrovo.utils.CropCircleTransformation;

public class TripDetailFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtName)
    CustomTextView txtName;
    @InjectView(R.id.tvOrderNo)
    CustomTextView tvOrderNo;
    @InjectView(R.id.RbDriverRating)
    RatingBar RbDriverRating;
    @InjectView(R.id.tvDateAndTime)
    CustomTextView tvDateAndTime;
    @InjectView(R.id.tvStatus)
    CustomTextView tvStatus;
    @InjectView(R.id.txtPickupAddress)
    CustomTextView txtPickupAddress;
    @InjectView(R.id.txtDropoffAddress)
    CustomTextView txtDropoffAddress;
    @InjectView(R.id.tvDistanceTime)
    CustomTextView tvDistanceTime;
    @InjectView(R.id.tvDistanceKm)
    CustomTextView tvDistanceKm;
    @InjectView(R.id.tvDriverName)
    CustomTextView tvDriverName;
    @InjectView(R.id.tvTip)
    CustomTextView tvTip;
    @InjectView(R.id.tvTotalAmount)
    CustomTextView tvTotalAmount;
    /**
     * Not bound to a view; it is set only by setRidesDataList and read only in onActivityCreated.
     */
    RideDataList ridesDataList;

    @InjectView(R.id.tvWaitingTime)
    CustomTextView tvWaitingTime;
    @InjectView(R.id.tv_total)
    CustomTextView tv_total;

    /**
     * Stays null unless the host passed to onAttach is a HomeActivity.
     */
    private HomeActivity homeActivity;


    public TripDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The ride is read only in onActivityCreated, so it must be set before that point. Setting it
     * later does not refresh the views.
     */
    public void setRidesDataList(RideDataList ridesDataList) {
        this.ridesDataList = ridesDataList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.trip_detail_layout_19_12, container, false);
        // Must run before any bound field is touched; toolBarTitle on the next line would be null
        // otherwise.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.trip_details);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no ride set, the method does nothing and the layout's default text stays.
        if (ridesDataList != null) {
            txtPickupAddress.setText(ridesDataList.getPickupAddress());
            txtDropoffAddress.setText(ridesDataList.getDropoffAddress());
            // This total may be replaced below when the ride was cancelled.
            tvTotalAmount.setText("YER " + ridesDataList.getTotAmount());
            tvDateAndTime.setText(ridesDataList.getTripdatetime());
            // Values are shown as returned, with unit text appended. For example, a time of 12
            // becomes "12 Min".
            tvDistanceTime.setText(ridesDataList.getTotTime() + " Min");
            tvDistanceKm.setText(ridesDataList.getDistance() + " Km");
            tvWaitingTime.setText(ridesDataList.getWaitingTime() + " Min");
            // Both name views show the user data's first and last name joined by a space, while
            // the rating below comes from the driver data.
            tvDriverName.setText(ridesDataList.getUserData().getFname() + " " + ridesDataList.getUserData().getLname());
            txtName.setText(ridesDataList.getUserData().getFname() + " " + ridesDataList.getUserData().getLname());
            tvOrderNo.setText(ridesDataList.getId());
            tvTip.setText("YER " + ridesDataList.getTotalDriverTip());

            // A null rate leaves the bar at its layout value. Otherwise the string is parsed as a
            // float, so "4.5" shows four and a half stars.
            if (ridesDataList.getDriverData().getRate() != null)
                RbDriverRating.setRating(Float.parseFloat(ridesDataList.getDriverData().getRate()));

            // Status is compared without case. Any value other than the two listed leaves tvStatus
            // with its layout text.
            if (ridesDataList.getStatus().equalsIgnoreCase("Completed")) {
                tvStatus.setText(R.string.pastride_ride_status_complete);
            } else if (ridesDataList.getStatus().equalsIgnoreCase("Cancelled")) {
                tvStatus.setText(R.string.pastride_ride_status_cancel);
                tvStatus.setTextColor(getResources().getColor(R.color.red_color));

                // For a cancelled ride, the total becomes the wallet credit. A null or
                // whitespace-only credit shows "YER 0"; the blank check keeps parseFloat from
                // being given an unparsable string. A credit of "5" passes the non-negative test
                // and is shown as the raw string, "YER 5", in green. A credit of "-5" goes through
                // Math.abs and shows "YER 5.0" in red.
                if (ridesDataList.getDriver_wallet_credit() != null) {
                    if (ridesDataList.getDriver_wallet_credit().trim().length() == 0) {
                        tvTotalAmount.setText("YER 0");
                    } else if (Float.parseFloat(ridesDataList.getDriver_wallet_credit()) >= 0) {
                        tvTotalAmount.setText("YER " + ridesDataList.getDriver_wallet_credit());
                        tvTotalAmount.setTextColor(getResources().getColor(R.color.green_color));
                        tv_total.setText(R.string.tv_wallet_added);
                    } else {
                        tvTotalAmount.setText("YER " + Math.abs(Float.parseFloat(ridesDataList.getDriver_wallet_credit())));
                        tvTotalAmount.setTextColor(getResources().getColor(R.color.red_color));
                        tv_total.setText(R.string.tv_wallet_deducted);
                    }
                } else {
                    tvTotalAmount.setText("YER 0");
                }
            }


            // Glide needs a live activity, so the image load is skipped when the fragment is no
            // longer attached. The placeholder shows until the circle-cropped profile image
            // arrives.
            if (getResources() != null && getActivity() != null) {
                Glide.with(getActivity()).load(ridesDataList.getUserData().getProfileImage())
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .placeholder(R.drawable.pic)
                        .into(imgDriverIcon);
            }
        }
    }

    @Override
    public void drawerLock() {
        // Passes true, where the trip history screen passes false.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view so the destroyed views can be collected while the fragment
        // instance lives on.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.imageViewBack)
    public void onClick() {
        // Relies on onAttach having stored a HomeActivity host.
        homeActivity.onBackPressed();
    }
}
