/*
 * Runs the app's main dashboard screen. It shows storage usage on a circular dial with matching
 * text fields, and opens ShowMemoryActivity for each media tile. It also offers a confirmed wipe
 * of the directory at Constant.hikeDirPath, plus share, rate and more-apps links. onCreate starts
 * an optional Google Play update check, then calls Initialize, Setfont and Setonclick in that
 * order. That order matters because the last two read the view fields that Initialize fills, and
 * Initialize itself fills the storage figures through Setprogress. Back presses are routed through
 * an exit confirmation dialog instead of closing the screen directly.
 */
package jn.app.hikecleaner.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.File;
import java.text.DecimalFormat;

import jn.app.hikecleaner.Application.HikeApplication;
import jn.app.hikecleaner.R;
import jn.app.hikecleaner.Utility.CheckinternetConnection;
import jn.app.hikecleaner.Utility.Constant;
import jn.app.hikecleaner.Widget.CircularSeekBar;

public class NewDashboardActivity extends AppCompatActivity {

    /**
     * View references are assigned only in Initialize and stay null before it runs, so any method
     * that reads them must be called after Initialize.
     */
    LinearLayout imagelayout, videolayout, audiolayout, dplayout, stickerlayout, giflayout, backuplayout, cleanalllayout, mainlayout;
    TextView imagetext, videotext, audiotext, dptext, stickertext, giftext, backuptext, cleanalltext, appname;
    ImageView starimage, shareimage, moreimage;
    /**
     * Assigned only when a connection was available in onCreate; otherwise it stays null for the
     * life of the screen.
     */
    AppUpdaterUtils appUpdaterUtils;
    //circular Progress
    CircularSeekBar point_progress_circular;
    //Free Memory
    TextView freetext, usedtext, totaltext, freecounttext, usedcounttext, totalcounttext,
            totalspacetext, availablespacetext, freegbtext, usedgbtext, totalgbtext, availablegbtext, totalspacegbtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard);
        // The update check is skipped entirely when offline, and the rest of onCreate runs the
        // same either way.
        if (CheckinternetConnection.isConnectionAvailable(this)) {
            // The builder checks the store listing and reports back through the listener below,
            // which may fire after the views are already set up.
            appUpdaterUtils = new AppUpdaterUtils(this)
                    .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                    .withListener(new AppUpdaterUtils.UpdateListener() {
                        @Override
                        public void onSuccess(Update update, Boolean isUpdateAvailable) {
                            // The dialog is shown only when an update is reported and the
                            // dashboard is still open. A failed check is ignored, and the
                            // dashboard works the same either way.
                            if (isUpdateAvailable && !isFinishing()) {
                                ShowUpdateDialog(update);
                            }
                        }

                        @Override
                        public void onFailed(AppUpdaterError error) {

                        }
                    });
            // start only launches the check. Its outcome arrives later through onSuccess or
            // onFailed, not as a return value here.
            appUpdaterUtils.start();

        }
        // Initialize must come first, because Setfont and Setonclick dereference the fields it
        // assigns and would throw a NullPointerException on unassigned views.
        Initialize();
        Setfont();
        Setonclick();
    }

    private void Setonclick() {

        // Each of the seven media tiles calls increase3click on the application class, then opens
        // ShowMemoryActivity with a distinct "key" extra. The keys run from "1" to "7" in the
        // order image, video, audio, dp, sticker, gif, backup. The receiving screen depends on
        // these exact string values.
        imagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "1");
                startActivity(intent);
            }
        });

        videolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "2");
                startActivity(intent);
            }
        });

        audiolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "3");
                startActivity(intent);
            }
        });

        dplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "4");
                startActivity(intent);
            }
        });

        stickerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "5");
                startActivity(intent);
            }
        });

        giflayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "6");
                startActivity(intent);
            }
        });

        backuplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HikeApplication.increase3click();
                Intent intent = new Intent(NewDashboardActivity.this, ShowMemoryActivity.class);
                intent.putExtra("key", "7");
                startActivity(intent);
            }
        });


        // Unlike the media tiles, the clean-all tile does not call increase3click. It only opens
        // the confirmation dialog, and nothing is deleted until the user confirms there.
        cleanalllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAlert();
            }
        });

        shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareapp();
            }
        });

        starimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateapp();
            }
        });

        moreimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreapp();
            }
        });
    }


    private void ShowAlert() {
        // Builds a custom dialog from delete_dialog_design. onBackPressed builds the same layout
        // with a different message.
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        // Touches outside the dialog do not dismiss it, so the user has to answer with one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
        TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
        Constant.setFont(titletext, "robotomedium.ttf");
        Constant.setFont(messagetext, "robotolight.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        Constant.setFont(oktext, "robotomedium.ttf");
        messagetext.setText(getResources().getString(R.string.deletealldatatitle));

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
                // The wipe runs synchronously inside the click handler after the dialog closes,
                // and the snackbar is shown only once deleteRecursive returns.
                deleteRecursive(new File(Constant.hikeDirPath));
                Showsnackbar(getResources().getString(R.string.alldatadeleted));
            }
        });

        dialog.show();

    }

    private void Showsnackbar(String message) {
        // The snackbar is anchored to mainlayout, so Initialize must already have assigned that
        // field.
        Snackbar snackbar = Snackbar.make(mainlayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // snackbar_text is the message view id inside the design library's Snackbar layout. Its
        // font and colour are restyled here to match the app.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        Constant.setFont(textView, "robotomedium.ttf");
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Deletes depth first. A directory's children are removed before the directory itself, because
     * File.delete does not remove a directory that still has entries.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // listFiles returns null when the path cannot be listed, and in that case the children
            // are simply skipped.
            File[] children = fileOrDirectory.listFiles();
            if (children != null)
                for (File child : children)
                    deleteRecursive(child);
        }

        // The boolean from delete is not checked, so a file that cannot be removed is left in
        // place without any error.
        fileOrDirectory.delete();
    }

    private void Setfont() {
        // Tile labels and the app name use the light face. The storage figures below use the
        // medium face, except the available and total-space unit labels, which are light.
        Constant.setFont(imagetext, "robotolight.ttf");
        Constant.setFont(videotext, "robotolight.ttf");
        Constant.setFont(audiotext, "robotolight.ttf");
        Constant.setFont(dptext, "robotolight.ttf");
        Constant.setFont(stickertext, "robotolight.ttf");
        Constant.setFont(giftext, "robotolight.ttf");
        Constant.setFont(backuptext, "robotolight.ttf");
        Constant.setFont(cleanalltext, "robotolight.ttf");
        Constant.setFont(appname, "robotolight.ttf");
        Constant.setFont(freetext, "robotomedium.ttf");
        Constant.setFont(usedtext, "robotomedium.ttf");
        Constant.setFont(totaltext, "robotomedium.ttf");
        Constant.setFont(freecounttext, "robotomedium.ttf");
        Constant.setFont(usedcounttext, "robotomedium.ttf");
        Constant.setFont(totalcounttext, "robotomedium.ttf");
        Constant.setFont(totalspacetext, "robotomedium.ttf");
        Constant.setFont(availablespacetext, "robotomedium.ttf");
        Constant.setFont(freegbtext, "robotomedium.ttf");
        Constant.setFont(usedgbtext, "robotomedium.ttf");
        Constant.setFont(totalgbtext, "robotomedium.ttf");
        Constant.setFont(availablegbtext, "robotolight.ttf");
        Constant.setFont(totalspacegbtext, "robotolight.ttf");
    }

    private void Initialize() {
        imagelayout = (LinearLayout) findViewById(R.id.imagelayout);
        videolayout = (LinearLayout) findViewById(R.id.videolayout);
        audiolayout = (LinearLayout) findViewById(R.id.audiolayout);
        dplayout = (LinearLayout) findViewById(R.id.dplayout);
        stickerlayout = (LinearLayout) findViewById(R.id.stickerlayout);
        giflayout = (LinearLayout) findViewById(R.id.giflayout);
        backuplayout = (LinearLayout) findViewById(R.id.backuplayout);
        cleanalllayout = (LinearLayout) findViewById(R.id.cleanalllayout);
        appname = (TextView) findViewById(R.id.appname);
        imagetext = (TextView) findViewById(R.id.imagetext);
        videotext = (TextView) findViewById(R.id.videotext);
        audiotext = (TextView) findViewById(R.id.audiotext);
        dptext = (TextView) findViewById(R.id.dptext);
        stickertext = (TextView) findViewById(R.id.stickertext);
        giftext = (TextView) findViewById(R.id.giftext);
        backuptext = (TextView) findViewById(R.id.backuptext);
        cleanalltext = (TextView) findViewById(R.id.cleanalltext);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        starimage = (ImageView) findViewById(R.id.starimage);
        shareimage = (ImageView) findViewById(R.id.shareimage);
        moreimage = (ImageView) findViewById(R.id.moreimage);

        //progress
        freetext = (TextView) findViewById(R.id.freetext);
        usedtext = (TextView) findViewById(R.id.usedtext);
        totaltext = (TextView) findViewById(R.id.totaltext);
        freecounttext = (TextView) findViewById(R.id.freecounttext);
        usedcounttext = (TextView) findViewById(R.id.usedcounttext);
        totalcounttext = (TextView) findViewById(R.id.totalcounttext);
        totalspacetext = (TextView) findViewById(R.id.totalspacecounttext);
        availablespacetext = (TextView) findViewById(R.id.availablecounttext);
        freegbtext = (TextView) findViewById(R.id.freecountgbtext);
        usedgbtext = (TextView) findViewById(R.id.usedcountgbtext);
        totalgbtext = (TextView) findViewById(R.id.totalcountgbtext);
        availablegbtext = (TextView) findViewById(R.id.availablecountgbtext);
        totalspacegbtext = (TextView) findViewById(R.id.totalspacegbtext);
        point_progress_circular = (CircularSeekBar) findViewById(R.id.point_progress_circular);
        // The dial is disabled before its value is set. Its position comes only from Setprogress,
        // as the used percentage.
        point_progress_circular.setEnabled(false);
        //Progress
        Setprogress();

    }

    /**
     * Measures the partition holding Environment.getRootDirectory, not the data partition that
     * Setprogress reports. Multiplying block count by block size in long arithmetic gives the size
     * in bytes.
     */
    public long getFreeSystemMemory() {
        StatFs stats = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long availableBlocks = stats.getAvailableBlocks();
        long blockSize = stats.getBlockSize();
        return availableBlocks * blockSize;
    }

    public long getTotalSystemMemory() {
        StatFs stats = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long total = stats.getBlockCount();
        long blockSize = stats.getBlockSize();
        return total * blockSize;
    }

    /**
     * Chooses between internal storage alone and internal plus removable storage, based on
     * externalMemoryAvailable. Both branches then fill the same text fields in pairs, a number
     * from formatFileSize and its unit from getSizeUnit, and set the dial to the used percentage.
     */
    private void Setprogress() {
        boolean sdcardavailable = externalMemoryAvailable();
        if (sdcardavailable) {
            // For example, 64 GB internal with 16 GB free plus a 32 GB card with 8 GB free gives a
            // total of 96 GB, 24 GB free and 72 GB used. That yields 7200 / 96 = 75 percent on the
            // dial.
            long totalmemory = getTotalInternalMemorySize() + getTotalExternalMemorySize();
            long freememory = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();
            final long usedmemory = totalmemory - freememory;
            totalspacetext.setText(formatFileSize(totalmemory));
            totalspacegbtext.setText(getSizeUnit(totalmemory));
            availablegbtext.setText(getSizeUnit(freememory));
            availablespacetext.setText(formatFileSize(freememory));
            freecounttext.setText(formatFileSize(freememory));
            freegbtext.setText(getSizeUnit(freememory));
            usedcounttext.setText(formatFileSize(usedmemory));
            usedgbtext.setText(getSizeUnit(usedmemory));
            totalcounttext.setText(formatFileSize(totalmemory));
            totalgbtext.setText(getSizeUnit(totalmemory));
            // The multiplication by 100 is done in long before dividing, so the result is a whole
            // percentage from 0 to 100 that fits the int cast.
            long usedpercent = (usedmemory * 100) / totalmemory;
            point_progress_circular.setProgress((int) usedpercent);

        } else {
            // Without a second volume, only the data partition from Environment.getDataDirectory
            // is counted.
            final long totalmemory = getTotalInternalMemorySize();
            final long freememory = getAvailableInternalMemorySize();
            final long usedmemory = totalmemory - freememory;
            totalspacetext.setText(formatFileSize(totalmemory));
            totalspacegbtext.setText(getSizeUnit(totalmemory));
            availablegbtext.setText(getSizeUnit(freememory));
            availablespacetext.setText(formatFileSize(freememory));
            freecounttext.setText(formatFileSize(freememory));
            usedcounttext.setText(formatFileSize(usedmemory));
            totalcounttext.setText(formatFileSize(totalmemory));
            totalgbtext.setText(getSizeUnit(totalmemory));
            usedgbtext.setText(getSizeUnit(usedmemory));
            freegbtext.setText(getSizeUnit(freememory));
            // The dial shows the used share. For example, 48 GB used of 64 GB gives 4800 / 64 = 75.
            // Integer division drops the remainder, so 75.9 would still show as 75.
            long usedpercent = (usedmemory * 100) / totalmemory;
            point_progress_circular.setProgress((int) usedpercent);
        }
    }


    /**
     * Sizes of external storage: the removable volume, the second external files directory (the
     * primary one is part of the internal storage on most devices)
     */
    public long getAvailableExternalMemorySize() {
        // Index 1 is the second external files directory. This must only be called after
        // externalMemoryAvailable has returned true; otherwise the array may be too short or hold
        // null there.
        StatFs stat = new StatFs(ContextCompat.getExternalFilesDirs(this, null)[1].getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public long getTotalExternalMemorySize() {
        // The total comes from File.getTotalSpace, while the available size uses StatFs blocks.
        // Both describe the same removable volume.
        return ContextCompat.getExternalFilesDirs(this, null)[1].getTotalSpace();
    }

    // True when a second (removable) external files directory is present
    public boolean externalMemoryAvailable() {
        File[] storages = ContextCompat.getExternalFilesDirs(this, null);
        // getExternalFilesDirs can return null entries for volumes that are not mounted. Both of
        // the first two entries must therefore be present before index 1 is used anywhere.
        return storages.length > 1 && storages[0] != null && storages[1] != null;
    }

    /**
     * Sizes of internal storage
     */
    public static long getAvailableInternalMemorySize() {
        // Measures the partition returned by Environment.getDataDirectory. Available blocks count
        // only space usable by apps, so free plus used can differ from the raw disk figures.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Format bytes as a number in KB, MB, GB or TB; the matching unit comes from getSizeUnit.
     */
    public static String formatFileSize(long bytes) {
        // Dividing by 1024.0 switches the arithmetic to double, so fractions survive each step
        // down from KB to TB.
        double kbRaw = bytes / 1024.0;
        double mbRaw = kbRaw / 1024;
        double gbRaw = mbRaw / 1024;
        double tbRaw = gbRaw / 1024;
        DecimalFormat dec = new DecimalFormat("0.0");

        // The largest unit whose value exceeds 1 is chosen, and formatted with one decimal. For
        // example, 1,610,612,736 bytes gives gbRaw 1.5 and returns "1.5". Exactly 1024 MB gives
        // gbRaw 1.0, which is not above 1, so it returns "1024.0" in MB instead.
        if (tbRaw > 1) {
            return dec.format(tbRaw);
        } else if (gbRaw > 1) {
            return dec.format(gbRaw);
        } else if (mbRaw > 1) {
            return dec.format(mbRaw);
        } else if (kbRaw > 1) {
            return dec.format(kbRaw);
        }

        // Reached for 1024 bytes or fewer, because kbRaw is then not above 1.
        return null;
    }

    /**
     * Uses the same thresholds as formatFileSize, so the two must be changed together or a number
     * and its label will disagree. For 1,610,612,736 bytes this returns "GB", matching the "1.5"
     * above.
     */
    public static String getSizeUnit(long bytes) {
        double kbRaw = bytes / 1024.0;
        double mbRaw = kbRaw / 1024;
        double gbRaw = mbRaw / 1024;
        double tbRaw = gbRaw / 1024;

        if (tbRaw > 1) {
            return "TB";
        } else if (gbRaw > 1) {
            return "GB";
        } else if (mbRaw > 1) {
            return "MB";
        } else if (kbRaw > 1) {
            return "KB";
        }
        return null;
    }

    private void shareapp() {
        // The package name is appended, so the shared store link points at whichever package this
        // build is installed as.
        String share_msg = "Clean your Hike's junk files, download 'Hike Cleaner' https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
        try {
            // Request code 100 is matched in onActivityResult. A chooser wraps the intent so the
            // user picks the target app.
            startActivityForResult(Intent.createChooser(sharingIntent, "Share Using"), 100);
        } catch (ActivityNotFoundException e) {
            // Shown when no activity can handle the chooser intent.
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a share that returns with code 100 and RESULT_OK triggers the application's showad.
        // Other request codes fall through to the superclass call alone.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                HikeApplication.showad(NewDashboardActivity.this);
            }
        }
    }

    private void moreapp() {
        try {
            // Opens the developer's store page. If no app can handle that URI, it falls back to
            // the store's home page through a second ACTION_VIEW intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
        }
    }

    private void rateapp() {
        try {
            // Opens this package's own store listing so the user can rate it, with the same
            // fallback to the store home page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store?hl=en")));
        }
    }

    /**
     * Shows the update prompt that onSuccess calls once an update is reported. Touches outside the
     * dialog do not close it.
     */
    private void ShowUpdateDialog(final Update update) {
        final Dialog alertdialog = new Dialog(this, R.style.NewDialog);
        alertdialog.setContentView(R.layout.update_dialog);
        alertdialog.setCanceledOnTouchOutside(false);
        TextView alerttitle = (TextView) alertdialog.findViewById(R.id.alerttitle);
        // The update action sits in the view with id okbutton, and cancel sits in cancelbutton.
        TextView updatetext = (TextView) alertdialog.findViewById(R.id.okbutton);
        TextView cancletext = (TextView) alertdialog.findViewById(R.id.cancelbutton);
        TextView alerttext = (TextView) alertdialog.findViewById(R.id.alerttext);
        Constant.setFont(alerttext, "robotolight.ttf");
        Constant.setFont(alerttitle, "robotomedium.ttf");
        Constant.setFont(updatetext, "robotomedium.ttf");
        Constant.setFont(cancletext, "robotomedium.ttf");
        // The dialog is shown before its listeners are set. That is fine because clicks are only
        // dispatched later, on the main thread.
        alertdialog.show();
        updatetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the download link that the update check supplied, through an ACTION_VIEW
                // intent, then closes the prompt.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrlToDownload().toString())));
                alertdialog.dismiss();
            }
        });

        cancletext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertdialog.dismiss();
            }
        });
    }

    /**
     * The back key does not call super, so it never closes the screen by itself. It opens a
     * confirmation built from the same layout as ShowAlert, with the exit message.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.delete_dialog_design);
        dialog.setCanceledOnTouchOutside(false);
        TextView messagetext = (TextView) dialog.findViewById(R.id.messagetext);
        TextView canceltext = (TextView) dialog.findViewById(R.id.canceltext);
        TextView oktext = (TextView) dialog.findViewById(R.id.oktext);
        TextView titletext = (TextView) dialog.findViewById(R.id.titletext);
        Constant.setFont(titletext, "robotomedium.ttf");
        Constant.setFont(messagetext, "robotolight.ttf");
        Constant.setFont(canceltext, "robotomedium.ttf");
        Constant.setFont(oktext, "robotomedium.ttf");
        messagetext.setText(getResources().getString(R.string.exitalert));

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
                // Only the confirm button finishes the activity. Cancel just closes the dialog and
                // leaves the dashboard open.
                finish();
            }
        });

        dialog.show();

    }
}
