/*
 * Lists sent video files in a three-column grid and lets the user select, delete or play them.
 * onCreateView binds the views and starts a background load through Library.GetSendVideoFile, and
 * both swipe-to-refresh and a confirmed delete start another. Each finished load replaces
 * list_VideoFiles, the list that deletion and the select/deselect-all callbacks from the tab
 * activity all work on. Deleting removes each checked item's video and cache files, refreshes the
 * count and size labels, and asks ShowMemoryActivity to update its data.
 */
package jn.app.hikecleaner.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jn.app.hikecleaner.Activity.ShowMemoryActivity;
import jn.app.hikecleaner.Activity.VideoTabActivity;
import jn.app.hikecleaner.Adapter.AdapterForVideo;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.Interface.VideoClickInterface;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

/**
 * Takes its activity in the constructor; the lint warning is suppressed for that. The system
 * recreates it through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SentVideoFragment extends Fragment implements VideoClickInterface, SelectClickInterface {
    View view;
    /**
     * Null until the first load finishes, then replaced by every load; DeleteClick reads the
     * isChecked flag of each entry.
     */
    ArrayList<VideoProperties> list_VideoFiles;
    RecyclerView recyclerView;
    TextView nooffiles, totalfiles;
    /**
     * Created only by SetAdapter, so it exists only after a load has returned a non-empty list.
     */
    AdapterForVideo adapter;
    RelativeLayout nodata, mainrelative, buttonlayout;
    ImageView deletebtn;
    SwipeRefreshLayout swipeContainer;
    ProgressBar progressBar;

    // Registers this fragment to receive select/deselect-all events from the tab activity.
    public SentVideoFragment(VideoTabActivity videoTabActivity) {
        videoTabActivity.setsendinterface(this);
    }

    // The framework recreates the fragment through this one; onCreateView then registers it.
    public SentVideoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Initialize, SetFont and GetData below all use views found in this layout, so it must be
        // inflated first.
        view = inflater.inflate(R.layout.receivedimagesfragment, container, false);
        ((VideoTabActivity) getActivity()).setsendinterface(this);
        // Initialize shows the progress bar; the first finished load hides it again in
        // onPostExecute.
        Initialize();
        SetFont();
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetData();
            }
        });
        // The same colour four times gives the refresh spinner one colour.
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary);
        Setonclick();
        return view;
    }

    private void GetData() {
        // Each call starts a new task, and whichever task finishes replaces the list and rebuilds
        // the grid.
        new MyAsyncPopulateVideos().execute();
    }

    private void Setonclick() {
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteClick();
            }
        });
    }

    private void DeleteClick() {
        // Counts checked items so that pressing delete with nothing selected shows an error
        // snackbar instead of an empty confirmation. Before the first load has finished there is
        // no list, and so nothing selected.
        int ischeckcount = 0;
        for (int i = 0; list_VideoFiles != null && i < list_VideoFiles.size(); i++) {
            if (list_VideoFiles.get(i).isChecked == true) {
                ischeckcount++;
            }
        }
        if (ischeckcount != 0) {
            // The delete layout is reused for the confirmation; cancel only dismisses it and
            // deletes nothing.
            final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
            dialog.setContentView(R.layout.delete_dialog_design);
            // Touching outside does not close it, so the user must press one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
            TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
            final TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
            final TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
            Constant.setFont(titletext, "robotomedium.ttf");
            Constant.setFont(messagetext, "robotolight.ttf");
            Constant.setFont(canceltext, "robotomedium.ttf");
            Constant.setFont(oktext, "robotomedium.ttf");
            messagetext.setText(getResources().getString(R.string.deletevideotitle1));

            canceltext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            oktext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Removing through the iterator drops checked items during the walk; with
                    // checked items at positions 1 and 2, both go, where list.remove(i) in an
                    // indexed loop would skip the second.
                    for (Iterator<VideoProperties> iterator = list_VideoFiles.iterator(); iterator.hasNext(); ) {
                        VideoProperties vp = iterator.next();
                        if (vp.isChecked == true) {
                            deleteCacheAndVideo(vp.getFilePath(), vp.getCachePath());
                            iterator.remove();
                        }
                    }

                    // The labels take their figures from Library, read after the files are gone
                    // from disk.
                    Settext();
                    // The reload rebuilds the adapter with a fresh all-false selection map, so no
                    // item stays checked.
                    new MyAsyncPopulateVideos().execute();
                    // The snackbar appears as soon as the loop ends, while the reload is still
                    // running.
                    Showsnackbar(getResources().getString(R.string.videofiledeleted));

                    ShowMemoryActivity.updatedata();
                }
            });

            dialog.show();

        } else {
            Showsnackbar(getResources().getString(R.string.selectfileerror));
        }
    }

    /**
     * Each File.delete returns false instead of throwing, so a missing cache file does not stop
     * the video being deleted, and the item leaves the list either way.
     */
    private void deleteCacheAndVideo(String video, String cache) {
        File filevideo = new File(video);
        File filecache = new File(cache);
        filevideo.delete();
        filecache.delete();
    }

    private void Showsnackbar(String message) {
        // Anchored on the main layout, with the primary colour as background and white text.
        Snackbar snackbar=Snackbar.make(mainrelative, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The support library's own snackbar text view is looked up so its font and colour can be
        // set.
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    private void Initialize() {
        recyclerView = (RecyclerView) view.findViewById(R.id.imagelist);
        nooffiles = (TextView) view.findViewById(R.id.nooffiletext);
        totalfiles = (TextView) view.findViewById(R.id.totalsizetext);
        nodata = (RelativeLayout) view.findViewById(R.id.nodatarelative);
        mainrelative = (RelativeLayout) view.findViewById(R.id.mainrelative);
        buttonlayout = (RelativeLayout) view.findViewById(R.id.buttonlayout);
        deletebtn = (ImageView) view.findViewById(R.id.menu_delete);
        progressBar = (ProgressBar) view.findViewById(R.id.ProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // The labels are filled right away from Library, before any load has finished.
        Settext();
    }

    private void Settext() {
        // Each label is a string resource prefix followed by the value Library returns.
        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetSendVideoFileCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetSendVideoFileSize());
    }

    private void SetFont() {
        Constant.setFont(nooffiles, "robotolight.ttf");
        Constant.setFont(totalfiles, "robotolight.ttf");
    }

    /**
     * Runs the file scan off the main thread. The Integer parameters are never read, and execute
     * is called with none.
     */
    class MyAsyncPopulateVideos extends AsyncTask<Integer, Void, ArrayList<VideoProperties>> {

        @Override
        protected ArrayList<VideoProperties> doInBackground(Integer... integers) {
            // The list is handed to onPostExecute, which sets the field on the main thread.
            return Library.GetSendVideoFile(getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<VideoProperties> result) {
            super.onPostExecute(result);
            // A fragment that was left while the scan ran has no resources to show it with.
            if (!isAdded()) {
                return;
            }
            list_VideoFiles = result;
            // Both the first-load spinner and the swipe indicator are cleared whatever the result.
            progressBar.setVisibility(View.GONE);
            swipeContainer.setRefreshing(false);
            // A null list and an empty one both hide the grid and buttons and show the no-data
            // layout.
            if (list_VideoFiles != null) {
                if (list_VideoFiles.size() != 0) {
                    SetAdapter();
                } else {
                    buttonlayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                }
            } else {
                buttonlayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    private void SetAdapter() {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // A new three-column layout manager is set on every load that finds files.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        // The selection map is keyed by position and starts all false; for 4 videos it is
        // {0:false, 1:false, 2:false, 3:false}.
        HashMap<Integer, Boolean> ischeckData = new HashMap<>();
        for (int i = 0; i < list_VideoFiles.size(); i++) {
            ischeckData.put(i, false);
        }
        adapter = new AdapterForVideo(getActivity(), list_VideoFiles, ischeckData);
        // Video clicks from the adapter come back to OnVideoClick.
        adapter.setinterface(this);
        recyclerView.setAdapter(adapter);
        Settext();
    }

    @Override
    public void DeSelectClick() {
        // A non-empty list has always gone through SetAdapter in the same onPostExecute, so
        // adapter is set here.
        if (list_VideoFiles != null && list_VideoFiles.size() > 0) {
            HashMap<Integer, Boolean> ischeckData = new HashMap<>();
            for (int i = 0; i < list_VideoFiles.size(); i++) {
                ischeckData.put(i, false);
            }
            // Hands the adapter a new map with every position false, clearing every check.
            adapter.selectall(ischeckData);
        }
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    @Override
    public void OnAudioClick(int pos, String path) {

    }

    @Override
    public void OnVideoClick(int pos, final VideoProperties videoProperties) {
        // The delete layout is reused as a play prompt, with the ok button relabelled below.
        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        dialog.setCanceledOnTouchOutside(false);
        TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
        TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
        final TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        final TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
        oktext.setText(getResources().getString(R.string.play));
        Constant.setFont(titletext, "robotomedium.ttf");
        Constant.setFont(messagetext, "robotolight.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        Constant.setFont(oktext, "robotomedium.ttf");
        messagetext.setText(getResources().getString(R.string.playvideo));

        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        oktext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri videoURI = FileProvider.getUriForFile(getActivity(), "jn.app.hikecleaner", new File(videoProperties.getFilePath()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(videoURI, "video/*");
                    // The player reads the file through the content URI only with this grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    // Before N a plain file URI can be passed to the player directly.
                    Uri videoURI = Uri.fromFile(new File(videoProperties.getFilePath()));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(videoURI, "video/*");
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Marks every position true; for 3 videos the adapter gets {0:true, 1:true, 2:true}.
     */
    private void SelectAllclick() {
        // Same guard as DeSelectClick: no list or an empty one means there is no adapter to
        // update.
        if (list_VideoFiles != null && list_VideoFiles.size() > 0) {
            HashMap<Integer, Boolean> ischeckData = new HashMap<>();
            for (int i = 0; i < list_VideoFiles.size(); i++) {
                ischeckData.put(i, true);
            }
            adapter.selectall(ischeckData);
        }
    }
}
