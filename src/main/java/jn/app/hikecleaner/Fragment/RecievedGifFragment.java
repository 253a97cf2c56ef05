/*
 * Shows received GIF files in a three-column grid. One GIF can be previewed in a dialog and
 * deleted from there, and any number of selected files can be deleted after a confirmation.
 * GetData scans on the thread that calls it, which is the UI thread both from onCreateView and
 * from the refresh listener, so the grid or the empty panel is in place before onCreateView
 * returns. recievedimagelist and the adapter's position-to-selected map share indexes. Both
 * deletion paths rescan, reset every selection to false and tell ShowMemoryActivity to refresh.
 */
package jn.app.hikecleaner.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jn.app.hikecleaner.Activity.GifActivity;
import jn.app.hikecleaner.Activity.ShowMemoryActivity;
import jn.app.hikecleaner.Adapter.AdapterForRecievedImages;
import jn.app.hikecleaner.Interface.ImageClickInterface;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

/**
 * The activity creates this fragment and hands itself in, hence the lint suppression; the system
 * rebuilds it with no arguments.
 */
@SuppressLint("ValidFragment")
public class RecievedGifFragment extends Fragment implements ImageClickInterface, SelectClickInterface {

    View view;
    TextView nooffiles, totalfiles;
    RecyclerView recyclerView;
    RelativeLayout nodata, mainrelative, buttonlayout;
    ImageView deletebtn;
    /**
     * Set only by SetAdapter, which runs only when a scan finds files.
     */
    AdapterForRecievedImages adapter;
    /**
     * File locations as Uris; their positions match the selection map's keys, and the delete code
     * turns each one back into a file through getPath.
     */
    ArrayList<Uri> recievedimagelist;
    SwipeRefreshLayout swipeContainer;

    /**
     * Registers with GifActivity at construction, so the activity can call SelectClick and
     * DeSelectClick on this fragment.
     */
    public RecievedGifFragment(GifActivity gifActivity) {
        gifActivity.setrecivedinterface(this);

    }

    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public RecievedGifFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.receivedimagesfragment, container, false);
        ((GifActivity) getActivity()).setrecivedinterface(this);
        // Initialize binds every view the later steps touch, so it has to run before SetFont and
        // GetData.
        Initialize();

        SetFont();
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetData();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        Setonclick();
        return view;
    }

    private void GetData() {
        // The scan runs synchronously here, on the thread that called GetData.
        recievedimagelist = Library.GetRecievedGifFile();
        if (recievedimagelist != null) {
            if (recievedimagelist.size() != 0) {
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
        // Clears the pull indicator after a swipe; on the first load from onCreateView it is not
        // showing.
        swipeContainer.setRefreshing(false);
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

        final ArrayList<File> fileToDelete = new ArrayList<>();
        // Keys are grid positions and values the checked state; for example {0=false, 1=true}
        // deletes only the second file.
        HashMap<Integer, Boolean> hashMap = adapter.gethashmap();
        if (hashMap != null) {

            for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                if (entry.getValue()) {
                    // getPath turns the stored Uri back into a filesystem path for File.
                    fileToDelete.add(new File(recievedimagelist.get(entry.getKey()).getPath()));
                }
            }

            if (fileToDelete.size() > 0) {

                // Captured before deletion, so the message counts the files that were selected.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());
                final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                dialog.setCanceledOnTouchOutside(false);
                TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);

                Constant.setFont(titletext, "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");

                messagetext.setText(getResources().getString(R.string.deletegiffiletitle1));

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
                        for (File file : fileToDelete) {
                            file.delete();
                        }
                        // The labels are refreshed from Library, then the list is rescanned and
                        // given a new all-false map of the new size, so no stale index reaches the
                        // adapter.
                        Settext();
                        recievedimagelist = Library.GetRecievedGifFile();
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        for (int i = 0; i < recievedimagelist.size(); i++) {
                            hashMap.put(i, false);
                        }
                        adapter.sethashmap(hashMap);
                        adapter.setlist(recievedimagelist);
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete + " " + getResources().getString(R.string.totalfiledeleted));
                        // Static refresh of the memory summary once files have been removed.
                        ShowMemoryActivity.updatedata();
                    }
                });

                dialog.show();
            } else {
                // The map exists but nothing in it is checked.
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }
        }
    }

    private void Showsnackbar(String s) {

        Snackbar snackbar = Snackbar
                .make(mainrelative, s, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Label text plus the GIF count and size from Library; recievedimagelist is not consulted.
     */
    private void Settext() {

        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetAllRecievedGifCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetAllRecievedGifSize());
    }

    private void SetFont() {

        Constant.setFont(nooffiles, "robotolight.ttf");
        Constant.setFont(totalfiles, "robotolight.ttf");
    }

    /**
     * Runs on every non-empty load and replaces the adapter, so earlier selections are discarded.
     */
    private void SetAdapter() {

        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // Three columns of thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        HashMap<Integer, Boolean> hashMap = new HashMap<>();
        for (int i = 0; i < recievedimagelist.size(); i++) {
            hashMap.put(i, false);
        }
        adapter = new AdapterForRecievedImages(getActivity(), recievedimagelist, hashMap);
        adapter.setinterface(RecievedGifFragment.this);
        recyclerView.setAdapter(adapter);
        Settext();

    }

    private void Initialize() {

        recyclerView = (RecyclerView) view.findViewById(R.id.imagelist);
        nooffiles = (TextView) view.findViewById(R.id.nooffiletext);
        totalfiles = (TextView) view.findViewById(R.id.totalsizetext);
        nodata = (RelativeLayout) view.findViewById(R.id.nodatarelative);
        mainrelative = (RelativeLayout) view.findViewById(R.id.mainrelative);
        buttonlayout = (RelativeLayout) view.findViewById(R.id.buttonlayout);
        deletebtn = (ImageView) view.findViewById(R.id.menu_delete);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // Fills the count and size labels before GetData decides between the grid and the empty
        // panel.
        Settext();
    }


    @Override
    public void SelectClick() {

        // SelectClickInterface callback; it delegates to SelectAllclick.
        SelectAllclick();
    }

    @Override
    public void OnItemClick(final int position, final Uri imagepath) {

        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        dialog.setContentView(R.layout.show_iamge_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView deletetext = (TextView) dialog.findViewById(R.id.deleettext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.image_item);
        Constant.setFont(deletetext, "robotomedium.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");

        // Glide decodes the file as an animated GIF, and a failed load shows a plain white
        // drawable instead.
        Glide.with(getActivity())
                .load(imagepath)
                .asGif()
                .error(new ColorDrawable(Color.parseColor("#ffffff")))
                .into(imageview);


        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Deletes only this file; the refresh below matches the batch path but ends with a
                // single-file message.
                File file = new File(imagepath.getPath());
                file.delete();

                Settext();
                recievedimagelist = Library.GetRecievedGifFile();
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < recievedimagelist.size(); i++) {
                    hashMap.put(i, false);
                }
                adapter.sethashmap(hashMap);
                adapter.setlist(recievedimagelist);
                adapter.notifyDataSetChanged();
                Showsnackbar(getResources().getString(R.string.filedeleted));
                ShowMemoryActivity.updatedata();

            }
        });

        dialog.show();
    }

    @Override
    public void DeSelectClick() {
        // Non-null and non-empty means SetAdapter has already run, so adapter exists before
        // selectall is called.
        if (recievedimagelist != null) {
            if (recievedimagelist.size() > 0) {
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < recievedimagelist.size(); i++) {
                    hashMap.put(i, false);
                }
                adapter.selectall(hashMap);
            }
        }
    }

    /**
     * Every position is set to true and handed to the adapter in one map, under the same guards as
     * DeSelectClick.
     */
    private void SelectAllclick() {

        if (recievedimagelist != null) {
            if (recievedimagelist.size() > 0) {
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < recievedimagelist.size(); i++) {
                    hashMap.put(i, true);
                }
                adapter.selectall(hashMap);
            }
        }
    }
}
