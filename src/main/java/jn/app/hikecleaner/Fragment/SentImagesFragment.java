/*
 * Shows the images that Library.GetAllSentImages returns in a three-column grid with a count and
 * total-size header. It supports multi-select deletion behind a confirmation dialog and
 * single-file deletion from a preview dialog. onCreateView binds views, loads the list and
 * attaches swipe-to-refresh and the delete button. The adapter keeps a map from list position to a
 * ticked flag. Every deletion therefore reloads the list, gives the adapter a fresh all-false map,
 * and asks ShowMemoryActivity to update. Select-all and deselect-all arrive from the host activity
 * through SelectClickInterface.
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

import jn.app.hikecleaner.Activity.ImagesGridActivity;
import jn.app.hikecleaner.Activity.ShowMemoryActivity;
import jn.app.hikecleaner.Adapter.AdapterForRecievedImages;
import jn.app.hikecleaner.Interface.ImageClickInterface;
import jn.app.hikecleaner.Interface.SelectClickInterface;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

@SuppressLint("ValidFragment")
public class SentImagesFragment extends Fragment implements ImageClickInterface, SelectClickInterface {

    /**
     * Inflated root; every widget field is looked up from it in Initialize.
     */
    View view;
    RecyclerView recyclerView;
    /**
     * URIs currently shown; map keys and adapter positions are indexes into this list, so the two
     * must be replaced together.
     */
    ArrayList<Uri> sentimagelist;
    RelativeLayout buttonlayout;
    TextView nooffiles;
    TextView totalfiles;
    RelativeLayout nodata;
    RelativeLayout mainrelative;
    ImageView deletebtn;
    /**
     * Only SetAdapter creates this, so it is null until some load returns one or more images.
     */
    AdapterForRecievedImages adapter;
    SwipeRefreshLayout swipeContainer;

    /**
     * Registers this instance with the host activity for select-all and deselect-all.
     */
    public SentImagesFragment(ImagesGridActivity imagesGridActivity) {
        imagesGridActivity.setSendinterface(SentImagesFragment.this);
    }

    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public SentImagesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sentiamgesfragment, container, false);
        ((ImagesGridActivity) getActivity()).setSendinterface(SentImagesFragment.this);
        // Initialize must run first, since GetData, SetFont and the listener setup read the widget
        // fields it fills.
        Initialize();
        GetData();
        SetFont();
        swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull rebuilds the adapter from storage and so drops the current selection;
                // GetData ends the refresh animation.
                GetData();
            }
        });
        Setonclick();
        return view;
    }

    /**
     * Loads the image list; a non-empty result goes to SetAdapter, while null or empty hides the
     * grid and buttons and shows the no-data layout. The refresh indicator is stopped whichever
     * branch runs.
     */
    private void GetData() {
        sentimagelist = Library.GetAllSentImages();
        if (sentimagelist != null) {
            if (sentimagelist.size() != 0) {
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
        swipeContainer.setRefreshing(false);
    }

    private void Setonclick() {
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteClick();
            }
        });
    }

    /**
     * Long Snackbar on mainrelative with primary-colour background; its text view, found by the
     * design library's snackbar_text id, gets white Roboto Medium text.
     */
    private void Showsnackbar(String message) {
        Snackbar snackbar = Snackbar
                .make(mainrelative, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Gathers files whose flag is true, reading each key as an index into sentimagelist. For
     * example, {0:false, 1:true, 2:true} selects items 1 and 2, and the Snackbar later reports
     * "2". An empty selection shows the select-file error instead.
     */
    private void DeleteClick() {
        final ArrayList<File> fileToDelete = new ArrayList<>();
        HashMap<Integer, Boolean> hashMap = adapter.gethashmap();
        // If the adapter returns no map, the click is ignored.
        if (hashMap != null) {
            for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                if (entry.getValue()) {
                    File file = new File(sentimagelist.get(entry.getKey()).getPath());
                    fileToDelete.add(file);
                }
            }
            if (fileToDelete.size() > 0) {
                // Kept final so the OK handler can report the number after deletion.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());
                final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                // The dialog closes only through its cancel or OK text.
                dialog.setCanceledOnTouchOutside(false);
                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
                TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
                Constant.setFont(titletext, "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");
                messagetext.setText(getResources().getString(R.string.deleteimagetitle1));
                canceltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                oktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes each queued file without checking File.delete's result, updates
                        // the header texts and reloads the list. It then resets the adapter with
                        // an all-false map of the new size, since removed entries shift later
                        // positions.
                        dialog.dismiss();
                        for (File file : fileToDelete) {
                            file.delete();
                        }
                        Settext();
                        sentimagelist = Library.GetAllSentImages();
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        for (int i = 0; i < sentimagelist.size(); i++) {
                            hashMap.put(i, false);
                        }
                        adapter.sethashmap(hashMap);
                        adapter.setlist(sentimagelist);
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete + " " + getResources().getString(R.string.totalfiledeleted));
                        // Asks the memory screen to refresh its figures now that files are gone.
                        ShowMemoryActivity.updatedata();
                    }
                });
                dialog.show();
            } else {
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }
        }
    }

    private void SetFont() {
        Constant.setFont(nooffiles, "robotolight.ttf");
        Constant.setFont(totalfiles, "robotolight.ttf");
    }

    private void SetAdapter() {
        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        // A new layout manager and adapter are made on every non-empty load, replacing whatever
        // adapter and selection existed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        // Exactly one unchecked entry per index 0 to size-1; five images give keys 0 to 4, all
        // false.
        HashMap<Integer, Boolean> hashMap = new HashMap<>();
        for (int i = 0; i < sentimagelist.size(); i++) {
            hashMap.put(i, false);
        }
        adapter = new AdapterForRecievedImages(getActivity(), sentimagelist, hashMap);
        // Lets the adapter forward taps to OnItemClick.
        adapter.setinterface(SentImagesFragment.this);
        recyclerView.setAdapter(adapter);
        Settext();
    }

    /**
     * Finds each widget in the inflated view and fills the header texts before any list is loaded.
     */
    private void Initialize() {
        recyclerView = (RecyclerView) view.findViewById(R.id.imagelist);
        nooffiles = (TextView) view.findViewById(R.id.nooffiletext);
        totalfiles = (TextView) view.findViewById(R.id.totalsizetext);
        nodata = (RelativeLayout) view.findViewById(R.id.nodatarelative);
        mainrelative = (RelativeLayout) view.findViewById(R.id.mainrelative);
        buttonlayout = (RelativeLayout) view.findViewById(R.id.buttonlayout);
        deletebtn = (ImageView) view.findViewById(R.id.menu_delete);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        Settext();
    }

    /**
     * Header values come from Library's image count and size calls, appended to the string
     * resources, not from sentimagelist.
     */
    private void Settext() {
        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetAllSentImageCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetAllSentImageSize());
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    @Override
    public void DeSelectClick() {
        // Unticks everything with an all-false map of the current size; skipped while the list is
        // null or empty.
        if (sentimagelist != null && sentimagelist.size() > 0) {
            HashMap<Integer, Boolean> hashMap = new HashMap<>();
            for (int i = 0; i < sentimagelist.size(); i++) {
                hashMap.put(i, false);
            }
            adapter.selectall(hashMap);
        }
    }

    /**
     * Builds a map with every index true, e.g. {0:true, 1:true} for two images, and passes it to
     * selectall.
     */
    private void SelectAllclick() {
        if (sentimagelist != null && sentimagelist.size() > 0) {
            HashMap<Integer, Boolean> hashMap = new HashMap<>();
            for (int i = 0; i < sentimagelist.size(); i++) {
                hashMap.put(i, true);
            }
            adapter.selectall(hashMap);
        }
    }

    /**
     * Previews the tapped image in a dialog; position is not used, and delete acts only on the
     * given URI. It then reloads and resets the selection as a bulk delete does.
     */
    @Override
    public void OnItemClick(int position, final Uri imagepath) {
        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        dialog.setContentView(R.layout.show_iamge_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView deletetext = (TextView) dialog.findViewById(R.id.deleettext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.image_item);
        Constant.setFont(deletetext, "robotomedium.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        // Glide loads the URI as a still image, with a white drawable if loading fails.
        Glide.with(getActivity())
                .load(imagepath)
                .error(new ColorDrawable(Color.parseColor("#ffffff")))
                .into(imageview);
        canceltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                File file = new File(imagepath.getPath());
                file.delete();
                Settext();
                sentimagelist = Library.GetAllSentImages();
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < sentimagelist.size(); i++) {
                    hashMap.put(i, false);
                }
                adapter.sethashmap(hashMap);
                adapter.setlist(sentimagelist);
                adapter.notifyDataSetChanged();
                Showsnackbar(getResources().getString(R.string.imagedeleted));
                ShowMemoryActivity.updatedata();

            }
        });
        dialog.show();
    }
}
