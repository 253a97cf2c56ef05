/*
 * Shows the backup files that Library.GetBackupFile() returns in a swipe-to-refresh list, and lets
 * the user delete them one at a time or by multi-selection. Loading runs on an AsyncTask whose
 * onPostExecute either hides the list behind a no-data panel or builds a fresh AdapterForAudio.
 * Selection is a map from list position to a Boolean flag, held by the adapter; select-all,
 * deselect-all and bulk delete replace or read that map, so its keys must match indices in
 * audiolist. Each delete path reloads the list on the main thread, resets every flag to false and
 * then calls ShowMemoryActivity.updatedata(). On Android M and later the three action buttons
 * first check both storage permissions. When either is missing they request them with a code that
 * onRequestPermissionsResult maps back to the same action.
 */
package jn.app.hikecleaner.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jn.app.hikecleaner.Adapter.AdapterForAudio;
import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.Interface.VideoClickInterface;
import jn.app.hikecleaner.Model.AudioProperties;
import jn.app.hikecleaner.Model.VideoProperties;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Utility.Library;

/**
 * Implements VideoClickInterface so the adapter can call back into OnAudioClick with a row's
 * position and file path.
 */
public class BackUpActivity extends AppCompatActivity implements VideoClickInterface {

    Toolbar toolbar;
    SwipeRefreshLayout swipeContainer;
    TextView toolbattitle , selectalltext , deselecttext;
    RelativeLayout nodata;
    RecyclerView recyclerView;
    /**
     * Null until the first load that finds at least one file; SetAdapter replaces it on every such
     * load, so any selection is cleared by a refresh.
     */
    AdapterForAudio adapter;
    /**
     * Current backup files in display order; index i here is key i in the adapter's selection map.
     * A load may leave it null, which the select methods guard against.
     */
    ArrayList<AudioProperties> audiolist;
    RelativeLayout buttonlayout, add_layout, activity_images_grid ,middlelayout;
    ImageView deletebtn;
    TextView nooffiles,totalfiles;
    /**
     * Stays null when Initialize found no connection, which is why each lifecycle method tests it
     * before use.
     */
    AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_up);
        HikeApplication.logicmethod(BackUpActivity.this);
        // Initialize must run first because it assigns the views that SetFont, SetupToolbar,
        // MyAsync.onPostExecute and Setonclick use; calling any of them earlier would dereference
        // null fields.
        Initialize();
        SetFont();
        SetupToolbar();
        // This first load is not started by a pull, yet onPostExecute still calls
        // setRefreshing(false), which has no effect when no spinner is showing.
        GetData();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // Each pull starts a new MyAsync; a finished load that finds files builds a new
                // adapter, so selections made before the pull are lost.
                GetData();
            }
        });
        // Passing the same colour four times gives the spinner one colour instead of cycling
        // through several.
        swipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);
        Setonclick();
    }

    /**
     * Returns at once; results reach the views only in MyAsync.onPostExecute, which runs on the
     * main thread.
     */
    private void GetData()
    {
        new MyAsync().execute();
    }

    /**
     * Non-static inner class, so onPostExecute reads and writes the activity's fields directly.
     */
    class MyAsync extends AsyncTask<Void,Void,ArrayList<AudioProperties>>
    {
      @Override
      protected ArrayList<AudioProperties> doInBackground(Void... params)
      {
          // The list is handed to onPostExecute, so the click handlers never see it change off
          // the main thread.
          return Library.GetBackupFile();
      }
      @Override
      protected void onPostExecute(ArrayList<AudioProperties> result)
      {
          super.onPostExecute(result);
          // audiolist is replaced before SetAdapter runs, because SetAdapter sizes the selection
          // map from it.
          audiolist=result;
          // Null and empty results take the same path: buttons and list are hidden and the no-data
          // panel shown. An older adapter, if any, stays attached but out of sight.
          if(audiolist == null)
          {
              buttonlayout.setVisibility(View.GONE);
              recyclerView.setVisibility(View.GONE);
              nodata.setVisibility(View.VISIBLE);
          }
          else
          {
              if(audiolist.size()==0)
              {
                  buttonlayout.setVisibility(View.GONE);
                  recyclerView.setVisibility(View.GONE);
                  nodata.setVisibility(View.VISIBLE);
              }
              else
              {
                  SetAdapter();
              }
          }
          // Runs on every branch so a pull-to-refresh always ends its spinner.
          swipeContainer.setRefreshing(false);
      }
    }

    /**
     * Collects every file whose flag is true, then asks for confirmation before deleting. With no
     * adapter nothing happens; with an adapter but no flag set, a snackbar asks the user to select
     * a file.
     */
    private void DeleteClick()
    {
        final ArrayList<File> filearray = new ArrayList<>();
        // Before the first scan has shown files there is no adapter, and so no map.
        HashMap<Integer,Boolean> hashMap = adapter == null ? null : adapter.gethashmap();
        if(hashMap != null)
        {
            // Keys are positions in audiolist, so {0:true, 1:false, 2:true} yields the files at
            // positions 0 and 2. HashMap order is undefined, which does not matter because each
            // file is deleted on its own.
            for (Map.Entry<Integer,Boolean> mapElement : hashMap.entrySet()) {

                if(mapElement.getValue())
                {
                    filearray.add(new File(audiolist.get(mapElement.getKey()).getFilePath()));
                }
            }

            if(filearray.size()<=0)
            {
                Showsnackbar(getResources().getString(R.string.selectfileerror));
            }
            else
            {
                // Captured now as text so the final message reports the selected count, "2" in the
                // example above, after the list has been reloaded.
                final String totalFilesToDelete = String.valueOf(filearray.size());

                final Dialog dialog = new Dialog(BackUpActivity.this, R.style.NewDialog);
                dialog.setContentView(R.layout.delete_dialog_design);
                // The dialog closes only through its two buttons, not by a tap outside it.
                dialog.setCanceledOnTouchOutside(false);
                TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
                TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
                TextView oktext = (TextView) dialog.findViewById(R.id.oktext);

                Constant.setFont(dialog.findViewById(R.id.titletext), "robotomedium.ttf");
                Constant.setFont(messagetext, "robotolight.ttf");
                Constant.setFont(canceltext, "robotomedium.ttf");
                Constant.setFont(oktext, "robotomedium.ttf");

                messagetext.setText(getResources().getString(R.string.deletebackuptitle1));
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
                        // Each File.delete() result is discarded; the reload below decides what
                        // the list shows afterwards.
                        for (File f : filearray)
                        {
                            f.delete();
                        }
                        // Count and size come from Library and are read after the deletes, so they
                        // describe the files that remain.
                        Settext();
                        // Reloaded synchronously on the main thread, unlike GetData, so the
                        // adapter update below sees the new list at once.
                        audiolist = Library.GetBackupFile();
                        // Positions shift once files are gone, so the old keys no longer match
                        // rows. With three files left the new map is {0:false, 1:false, 2:false}.
                        HashMap<Integer,Boolean> mainhashmap = new HashMap<>();
                        for(int j=0;j<audiolist.size();j++)
                        {
                            mainhashmap.put(j,false);
                        }
                        // Map and list are both swapped before notifyDataSetChanged so rows bind
                        // against matching data.
                        adapter.sethashmap(mainhashmap);
                        adapter.setlist(audiolist);
                        adapter.notifyDataSetChanged();
                        Showsnackbar(totalFilesToDelete + " " + getResources().getString(R.string.totalfiledeleted));
                        // Called after both delete paths; a plain reload never calls it.
                        ShowMemoryActivity.updatedata();
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Builds a new adapter for audiolist with every row unselected and registers this activity as
     * its callback.
     */
    private void SetAdapter() {

        // A load that finds files shows the list and buttons again, after an empty one hid them.
        buttonlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(BackUpActivity.this));
        // Tells RecyclerView that adapter changes never alter the view's own size.
        recyclerView.setHasFixedSize(true);

        // One false entry per index; with 4 files the map is {0:false, 1:false, 2:false, 3:false},
        // which DeleteClick later reads back through gethashmap.
        HashMap<Integer,Boolean> hashMap = new HashMap<>();
        for(int i=0;i< audiolist.size();i++)
        {
           hashMap.put(i,false);
        }
        adapter = new AdapterForAudio(BackUpActivity.this,audiolist,hashMap);
        // Passes this activity as the VideoClickInterface the adapter calls, which is how
        // OnAudioClick is reached.
        adapter.setinterface(BackUpActivity.this);
        recyclerView.setAdapter(adapter);
        // Refreshes the count and size labels to match the list just shown.
        Settext();
    }

    /**
     * Looks up every view the other methods use, applies fonts to the two selection labels and
     * sets up the banner.
     */
    private void Initialize() {
        selectalltext = (TextView)findViewById(R.id.selectalltext);
        deselecttext = (TextView)findViewById(R.id.deselecttext);

        Constant.setFont(selectalltext,"robotolight.ttf");
        Constant.setFont(deselecttext,"robotolight.ttf");

        recyclerView = (RecyclerView)findViewById(R.id.audiolist);
        nodata = (RelativeLayout) findViewById(R.id.nodatarelative);
        deletebtn = (ImageView)findViewById(R.id.menu_delete);
        buttonlayout = (RelativeLayout)findViewById(R.id.buttonlayout);
        nooffiles = (TextView) findViewById(R.id.nooffiletext);
        totalfiles = (TextView) findViewById(R.id.totalsizetext);
        add_layout = (RelativeLayout) findViewById(R.id.addlayout);
        activity_images_grid = (RelativeLayout) findViewById(R.id.activity_images_grid);
        middlelayout = (RelativeLayout) findViewById(R.id.middlelayout);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // The banner is created only when a connection is available; otherwise its container is
        // hidden and adview stays null.
        if (CheckinternetConnection.isConnectionAvailable(BackUpActivity.this))
        {
            adview = HikeApplication.getBanner_Addview(BackUpActivity.this);
            add_layout.addView(adview);
        } else {
            add_layout.setVisibility(View.GONE);
        }
        // Fills the labels straight away, before the background load finishes.
        Settext();
    }

    /**
     * Forwards the activity lifecycle to the banner, if one was created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adview != null) {
            adview.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adview != null) {
            adview.resume();
        }
    }

    /**
     * Releases the banner when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adview != null) {
            adview.destroy();
        }
    }


    private void SetFont()
    {
        Constant.setFont(nooffiles, "robotolight.ttf");
        Constant.setFont(totalfiles, "robotolight.ttf");
    }

    /**
     * Each label is the string resource followed directly by the value from Library; no separator
     * is added here.
     */
    private void Settext()
    {
        nooffiles.setText(getResources().getString(R.string.nooffile) + Library.GetBackupFileCount());
        totalfiles.setText(getResources().getString(R.string.totalfilesize) + Library.GetBackupFileSize());
    }

    /**
     * Anchored on middlelayout and shown with the primary colour as background and white text in
     * the medium font.
     */
    private void Showsnackbar(String s)
    {
        Snackbar snackbar = Snackbar.make(middlelayout, s, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // R.id.snackbar_text is the design support library's id for the snackbar's message view.
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView,"robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    private void SetupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbattitle = (TextView) findViewById(R.id.appname);

        ImageView logoimage = (ImageView) findViewById(R.id.logoimage);
        // The logo serves as a back button: tapping it finishes the activity.
        logoimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Constant.setFont(toolbattitle, "robotomedium.ttf");
        setSupportActionBar(toolbar);
    }

    /**
     * All three buttons follow one pattern. On M or later they act only when both read and write
     * storage permissions are held, otherwise they request both with a code tied to the action:
     * 104 for deselect, 103 for select, 100 for delete. Below M the action runs at once, since
     * those versions grant permissions at install.
     */
    private void Setonclick()
    {
        deselecttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (ActivityCompat.checkSelfPermission(BackUpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BackUpActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        DeselectAllclick();
                        // Only one of the two labels is visible at a time; they swap after each
                        // completed tap.
                        deselecttext.setVisibility(View.GONE);
                        selectalltext.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(BackUpActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                    }
                }
                else
                {
                    DeselectAllclick();
                    deselecttext.setVisibility(View.GONE);
                    selectalltext.setVisibility(View.VISIBLE);
                }
            }
        });

        selectalltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (ActivityCompat.checkSelfPermission(BackUpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BackUpActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        SelectAllclick();
                        selectalltext.setVisibility(View.GONE);
                        deselecttext.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(BackUpActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                    }
                }
                else
                {
                    SelectAllclick();
                    selectalltext.setVisibility(View.GONE);
                    deselecttext.setVisibility(View.VISIBLE);
                }
            }
        });

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (ActivityCompat.checkSelfPermission(BackUpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BackUpActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        DeleteClick();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(BackUpActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                }
                else
                {
                    DeleteClick();
                }
            }
        });
    }

    /**
     * Routes each request code back to the action that asked for it. In every case only
     * grantResults[0], the read permission listed first in each request, decides between running
     * the action and showing the settings snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case 100:
                // An empty grantResults, as when the request is interrupted, counts as denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // A SecurityException from the action is printed to standard output and
                    // otherwise ignored.
                    try
                    {
                        DeleteClick();
                    }
                    catch (SecurityException e)
                    {
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                }
                else
                {
                    // The denial snackbar is anchored on activity_images_grid, not middlelayout,
                    // and offers a Setting action.
                    Snackbar snackbar = Snackbar.make(activity_images_grid, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    Constant.setFont(textView, "robotomedium.ttf");
                    textView.setTextColor(getResources().getColor(R.color.white));
                    // Only this case sets the action text colour to white; cases 103 and 104 keep
                    // the default.
                    snackbar.setActionTextColor(getResources().getColor(R.color.white)).setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens this app's details page in system settings, where the
                            // permission can be granted by hand; the data URI names this package.
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    });
                    snackbar.show();
                }
                break;

            // Answer to the select-all button's request.
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    try
                    {
                        SelectAllclick();
                        // The labels swap as they do when the tap needed no request.
                        selectalltext.setVisibility(View.GONE);
                        deselecttext.setVisibility(View.VISIBLE);
                    }
                    catch (SecurityException e)
                    {
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                }
                else
                {
                    Snackbar snackbar = Snackbar.make(activity_images_grid, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    Constant.setFont(textView, "robotomedium.ttf");
                    textView.setTextColor(getResources().getColor(R.color.white));

                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    });
                    snackbar.show();
                }
                break;

            // Answer to the deselect-all button's request.
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    try
                    {
                        DeselectAllclick();
                        // The labels swap as they do when the tap needed no request.
                        deselecttext.setVisibility(View.GONE);
                        selectalltext.setVisibility(View.VISIBLE);
                    }
                    catch (SecurityException e) {
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                }
                else
                {
                    Snackbar snackbar = Snackbar.make(activity_images_grid, "Go to Setting and Enable Permission", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    Constant.setFont(textView, "robotomedium.ttf");
                    textView.setTextColor(getResources().getColor(R.color.white));
                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    });
                    snackbar.show();
                }
                break;
        }
    }

    /**
     * Replaces every flag with false. The guard also ensures adapter exists, since audiolist only
     * becomes non-empty through a load that ran SetAdapter or a delete that already had an
     * adapter.
     */
    private void DeselectAllclick()
    {
        if(audiolist != null && audiolist.size()>0)
        {
            HashMap<Integer,Boolean> hashMap = new HashMap<>();
            for(int i=0;i<audiolist.size();i++)
            {
                hashMap.put(i,false);
            }
            adapter.selectall(hashMap);
        }
    }

    /**
     * Same as DeselectAllclick but every flag is true; with three files the adapter receives
     * {0:true, 1:true, 2:true}, and a following DeleteClick would then collect all three files.
     */
    private void SelectAllclick()
    {
        if(audiolist != null && audiolist.size()>0)
        {
            HashMap<Integer,Boolean> hashMap = new HashMap<>();
            for(int i=0;i<audiolist.size();i++)
            {
                hashMap.put(i,true);
            }
            adapter.selectall(hashMap);
        }
    }

    /**
     * Single-file delete that the adapter triggers through VideoClickInterface. It asks for
     * confirmation and then deletes the file at path.
     */
    @Override
    public void OnAudioClick(int position, final String path)
    {
        // Same dialog layout and fonts as the bulk delete, with the single-file message.
        final Dialog dialog = new Dialog(BackUpActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        dialog.setCanceledOnTouchOutside(false);
        TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        TextView oktext = (TextView) dialog.findViewById(R.id.oktext);

        Constant.setFont(dialog.findViewById(R.id.titletext), "robotomedium.ttf");
        Constant.setFont(messagetext, "robotolight.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        Constant.setFont(oktext, "robotomedium.ttf");

        messagetext.setText(getResources().getString(R.string.deletebackuptitle2));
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
                // The file is found by path alone; position is not used.
                File file = new File(path);
                file.delete();
                Settext();
                audiolist = Library.GetBackupFile();
                // As in DeleteClick, the map is rebuilt all false because positions shift once a
                // file is gone.
                HashMap<Integer,Boolean> mainhashmap = new HashMap<>();
                for(int j=0;j<audiolist.size();j++)
                {
                    mainhashmap.put(j,false);
                }
                adapter.sethashmap(mainhashmap);
                adapter.setlist(audiolist);
                adapter.notifyDataSetChanged();
                // A short toast here, where the bulk delete shows a snackbar with the count.
                Toast.makeText(BackUpActivity.this,"File Deleted!", Toast.LENGTH_SHORT).show();
                ShowMemoryActivity.updatedata();
            }
        });

        dialog.show();
    }

    /**
     * Required by VideoClickInterface; left empty, as this screen lists only AudioProperties.
     */
    @Override
    public void OnVideoClick(int position, VideoProperties videoProperties) {

    }
}
