/*
 * Lists the sent image files that Library.GetSentGifFile returns in a three-column grid. The user
 * can tick several and delete them after a confirmation dialog, or tap one to preview it and
 * delete it alone. onCreateView binds the views, loads the list and wires swipe-to-refresh and the
 * delete button. GetData then either builds a fresh adapter or shows the empty-state layout.
 * Selection lives in the adapter as a map from list position to a checked flag, so each delete
 * path reloads the list and hands the adapter a new all-false map. The host activity drives
 * select-all and deselect-all through SelectClickInterface.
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

@SuppressLint("ValidFragment")
public class SentGifFragment extends Fragment implements ImageClickInterface, SelectClickInterface {

    /**
     * Root of the inflated layout; Initialize finds every other widget inside it, so it must be
     * assigned before Initialize runs.
     */
    View view;
    RecyclerView recyclerView;
    /**
     * Current file URIs; adapter positions and selection-map keys are indexes into this list, so
     * it is replaced together with the adapter's list and map.
     */
    ArrayList<Uri> sentimagelist;
    RelativeLayout buttonlayout;
    TextView nooffiles;
    TextView totalfiles;
    RelativeLayout nodata;
    RelativeLayout mainrelative;
    ImageView deletebtn;
    /**
     * Assigned only in SetAdapter, so it stays null until a load returns at least one file.
     */
    AdapterForRecievedImages adapter;
    SwipeRefreshLayout swipeContainer;

    /**
     * The fragment registers itself with the host activity here, so select-all and deselect-all
     * from the activity reach this instance.
     */
    public SentGifFragment(GifActivity gifActivity) {
        gifActivity.setsendinterface(SentGifFragment.this);
    }

    /**
     * The framework recreates the fragment through this one; onCreateView then registers it.
     */
    public SentGifFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sentiamgesfragment, container, false);
        ((GifActivity) getActivity()).setsendinterface(SentGifFragment.this);
        // Initialize must come before SetFont, GetData and the listener setup, because they all
        // use the fields it assigns.
        Initialize();
        SetFont();
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from storage and builds a new adapter, so any ticked items are
                // dropped; GetData also stops the spinner.
                GetData();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
        Setonclick();
        return view;
    }

    /**
     * With a non-empty list this hands off to SetAdapter; a null or empty result hides the grid
     * and button bar and shows the no-data layout. Stopping the refresh indicator at the end
     * covers both the first load and each swipe.
     */
    private void GetData() {
        sentimagelist = Library.GetSentGifFile();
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
     * Shows a long Snackbar anchored on mainrelative, with a primary-colour background and white
     * Roboto Medium text. The text view is looked up by the support design library's snackbar_text
     * id.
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
     * Turns each ticked map key into the file at that index of sentimagelist. For example, a map
     * {0:true, 1:false, 2:true} queues items 0 and 2, and the count shown afterwards is 2. With
     * nothing ticked it shows an error Snackbar instead of the dialog.
     */
    private void DeleteClick() {
        final ArrayList<File> fileToDelete = new ArrayList<>();
        HashMap<Integer, Boolean> hashMap = adapter.gethashmap();
        // A null map from the adapter makes the click do nothing.
        if (hashMap != null) {
            for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
                if (entry.getValue()) {
                    File file = new File(sentimagelist.get(entry.getKey()).getPath());
                    fileToDelete.add(file);
                }
            }
            if (fileToDelete.size() > 0) {

                // Held as a final string so the OK listener can still report the count after the
                // files are gone.
                final String totalFilesToDelete = String.valueOf(fileToDelete.size());
                final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                // Only the cancel or OK text closes the dialog; a touch outside it does not.
                dialog.setCanceledOnTouchOutside(false);
                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
                TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
                Constant.setFont(titletext, "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");
                messagetext.setText(getResources().getString(R.string.deletegiffiletitle1));
                canceltext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                oktext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes each file without checking File.delete's result, then updates
                        // the texts and reloads the list. It then builds an all-false map sized to
                        // the new list, because positions shift after removal and old flags would
                        // point at different files.
                        dialog.dismiss();
                        for (File file : fileToDelete) {
                            file.delete();
                        }
                        Settext();
                        sentimagelist = Library.GetSentGifFile();
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        for (int i = 0; i < sentimagelist.size(); i++) {
                            hashMap.put(i, false);
                        }
                        adapter.sethashmap(hashMap);
                        adapter.setlist(sentimagelist);
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete + " " + getResources().getString(R.string.totalfiledeleted));
                        // Tells the memory screen to recompute its figures after the deletion.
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
        // A new layout manager and adapter are created on every load that finds files, so a
        // refresh replaces the old adapter and its selection.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        // One key per list index, 0 to size-1, all unchecked; e.g. four files give {0:false,
        // 1:false, 2:false, 3:false}.
        HashMap<Integer, Boolean> hashMap = new HashMap<>();
        for (int i = 0; i < sentimagelist.size(); i++) {
            hashMap.put(i, false);
        }
        adapter = new AdapterForRecievedImages(getActivity(), sentimagelist, hashMap);
        // Taps on grid items come back through OnItemClick.
        adapter.setinterface(SentGifFragment.this);
        recyclerView.setAdapter(adapter);
        Settext();
    }

    /**
     * Binds every widget once per onCreateView and fills the count and size texts right away,
     * before any list is loaded.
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
     * Appends the count and size from Library calls to the string resources; the values come from
     * Library, not from sentimagelist.
     */
    private void Settext() {
        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetAllSentGifCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetSentGifSize());
    }

    /**
     * Opens a preview dialog for the tapped file; position is unused, and the URI alone selects
     * what gets deleted. Deleting resets the list and selection the same way a bulk delete does.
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
        // Glide decodes the URI as an animated GIF and shows a white drawable if loading fails.
        Glide.with(getActivity())
                .load(imagepath)
                .asGif()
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
                sentimagelist = Library.GetSentGifFile();
                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                for (int i = 0; i < sentimagelist.size(); i++) {
                    hashMap.put(i, false);
                }
                adapter.sethashmap(hashMap);
                adapter.setlist(sentimagelist);
                adapter.notifyDataSetChanged();
                Showsnackbar(getResources().getString(R.string.filedeleted));
                ShowMemoryActivity.updatedata();
            }
        });
        dialog.show();
    }

    @Override
    public void SelectClick() {
        SelectAllclick();
    }

    /**
     * Clears every tick by giving the adapter an all-false map of the current list size; nothing
     * happens while the list is null or empty.
     */
    @Override
    public void DeSelectClick() {
        if (sentimagelist != null && sentimagelist.size() > 0) {
            HashMap<Integer, Boolean> hashMap = new HashMap<>();
            for (int i = 0; i < sentimagelist.size(); i++) {
                hashMap.put(i, false);
            }
            adapter.selectall(hashMap);
        }
    }


    /**
     * Marks every index true, e.g. three files give {0:true, 1:true, 2:true}, then passes the map
     * to the adapter's selectall.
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
}
