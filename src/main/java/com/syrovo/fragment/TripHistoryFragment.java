/*
 * Lists the driver's past rides page by page and opens a ride's detail screen when it is tapped.
 * onActivityCreated reads the stored user, sets up the list and requests page 1. A scroll listener
 * requests the next page once the last row is visible, but only while loading is true. Each 200
 * response appends its rides to ridesDataListsUpdates, which the adapter shows and the item click
 * indexes into. page, loading and the accumulated list are shared between the scroll callback and
 * the network callback.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.adapter.UpcomingRideAdapter;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.ridehistorypojo.RideDataList;
import com.syrovo.pojo.ridehistorypojo.RideDataListHeader;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.RecyclerItemClickSupport;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class TripHistoryFragment extends BaseFragment implements UpcomingRideAdapter.CallBackNext {

    Boolean firstPage;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.recyclerViewTrip)
    RecyclerView recyclerViewTrip;
    private DriverData user;
    private UpcomingRideAdapter upcomingRideAdapter;
    /**
     * Number of the last page requested. It starts at 1 and is raised only by the scroll listener,
     * just before it sends the request.
     */
    int page = 1;
    /**
     * Holds the rides of all loaded pages in arrival order. A row position in the list is an index
     * into this list.
     */
    ArrayList<RideDataList> ridesDataListsUpdates = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    /**
     * Scratch values the scroll listener rewrites on each downward scroll.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only after a 200 response. It is cleared when a next-page request is sent, so a failed
     * or 400 response leaves paging stopped.
     */
    private boolean loading;

    public TripHistoryFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ultimate_trip_layout, container, false);
        ButterKnife.inject(this, view);
        // Closes the navigation drawer as this screen opens.
        homeNavigator.closeDrawerWhenOpenNewFragment();
        toolBarTitle.setText(R.string.trip_history);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user is parsed from shared preferences under "stored_user"/"data"; its id and token
        // go into every page request.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewTrip.setLayoutManager(linearLayoutManager);


        callAsync(String.valueOf(page));


        recyclerViewTrip.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When scrolling down reaches the end of the list, load the next page
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 10 items, 5 visible children and the first visible at
                        // position 5, 5 + 5 >= 10, so page 2 is requested. loading is cleared
                        // first so that further scroll events do not send duplicate requests
                        // before the answer arrives.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            page = page + 1;
                            callAsync(String.valueOf(page));
                        }
                    }
                }
            }
        });

        RecyclerItemClickSupport.addTo(recyclerViewTrip).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Uses the row position directly as an index, relying on the adapter showing this
                // same list in the same order.
                homeNavigator.openTripDetailsFragment(ridesDataListsUpdates.get(position));
            }
        });
    }


    @Override
    public void drawerLock() {
        // Passes false, where the detail screen passes true.
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.menu)
    public void onClick() {
        homeNavigator.openDrawer();
    }


    /**
     * page arrives as a string because it is placed unchanged into the request's form fields.
     */
    public void callAsync(String page) {
        if (page.equals("1")) {
            firstPage = true;
        }
        pastRide(page);

    }

    public void pastRide(final String page) {
        // One progress dialog is shown per request and dismissed in both callbacks.
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doPastOrder(setUpcomingRideData(page), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean success) {
                AlertUtils.dismissDialog();
                // The driver may have left the screen before the answer came; its views are gone then.
                if (getView() == null) return;
                try {
                    // OkHttp's body can be read only once, so the text is kept for both logging
                    // and parsing.
                    String responseDataGet = response.body().string();
                    DebugLog.e("past ride response" + responseDataGet + response.code());
                    if (response.code() == 200) {
                        RideDataListHeader rideDataListHeader = ParsingHelper.getInstance().rideDataListHeaderParsing(responseDataGet);
                        // New rides are appended and never cleared, so the list grows with each
                        // page.
                        ridesDataListsUpdates.addAll(rideDataListHeader.getData());

                        if (ridesDataListsUpdates.size() >= 0) {
                            // The test reads the fragment's page field, not the callback's
                            // parameter. Page 1 creates and attaches the adapter. Later pages hand
                            // the whole accumulated list to updateData and redraw all rows; with
                            // pages of 10, the adapter holds 20 after page 2.
                            if (TripHistoryFragment.this.page == 1) {
                                upcomingRideAdapter = new UpcomingRideAdapter(getActivity(), ridesDataListsUpdates, TripHistoryFragment.this);
                                recyclerViewTrip.setLayoutManager(linearLayoutManager);
                                recyclerViewTrip.setAdapter(upcomingRideAdapter);
                                loading = true;
                            } else {
                                upcomingRideAdapter.updateData(ridesDataListsUpdates);
                                upcomingRideAdapter.notifyDataSetChanged();
                                loading = true;
                            }
                        }
                    } else if (response.code() == 400) {

                        // The server's message is shown only when nothing has loaded yet, so a 400
                        // after earlier pages is silent.
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseDataGet);
                        if (ridesDataListsUpdates != null) {
                            if (ridesDataListsUpdates.size() <= 0) {
                                SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                            }
                        }
                    }


                } catch (IOException e) {
                    // The dialog was already dismissed above, so a body read failure only logs the
                    // stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A failure only closes the dialog; loading keeps its value.
                AlertUtils.dismissDialog();
            }
        });
    }


    /**
     * Builds the request fields: the stored user's id, user_type "driver" and the page string, for
     * example "3".
     */
    public HashMap<String, String> setUpcomingRideData(String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", user.getId());
        map.put("user_type", "driver");
        map.put("page", page);
        return map;
    }

    @Override
    public void clickNext(RideDataList rideDataList) {

    }
}
