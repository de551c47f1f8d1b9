/*
 * Downloads a portfolio report as PDF bytes from the server and shows it in an embedded PDFView.
 * onCreateView reads the arguments set by InstantiateFragment and uses the report id to choose an
 * endpoint: ids 10, 35 and 22 go to the single-report URL and all others to the report-package
 * URL. Both request builders combine SettingModel and GlobalClass values into a query string, open
 * the shared progress dialog and register this fragment as the listener. The three callbacks each
 * dismiss that dialog. onResponse saves the bytes to internal storage and renders them only when
 * storage permission is granted, and the two error callbacks hand the failure to Utility.
 */
package com.bralatia.advisor.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.bralatia.advisor.R;
import com.bralatia.advisor.communication.APIStringResponseListener;
import com.bralatia.advisor.communication.ServerCommunication;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.models.PortfolioListModel;
import com.bralatia.advisor.models.SettingModel;
import com.bralatia.advisor.ui.activties.HomeActivity;
import com.bralatia.advisor.ui.activties.RunTimePermission;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class OverviewDownloadReportFragment extends Fragment implements APIStringResponseListener {

    private Menu menu;
    private LoginModel.Data loginData;
    private com.bralatia.advisor.models.PortfolioListModel.Datum portFolioData;
    /**
     * Records which endpoint the last request went to: 101 for a single report and 102 for a
     * report package.
     */
    private int REQUEST_TYPE = 0;
    private int REQUEST_DOWNLOAD_REPORT = 101;
    private int REQUEST_DOWNLOAD_REPORTPACKAGE = 102;
    /**
     * Created just before each request and dismissed and nulled by whichever callback runs, so a
     * later callback finds it null and skips dismissing it again.
     */
    private ProgressDialog dialog;
    private ProgressDialogFragment progessDialogFragment;


    @BindView(R.id.pdfView)
    protected PDFView pdfView;
    private Unbinder mUnbinder;

    /**
     * The portfolio item travels as a Gson JSON string under KEY_DATA, and onCreateView parses it
     * back. report_id decides which download endpoint is called.
     */
    public static OverviewDownloadReportFragment InstantiateFragment(LoginModel.Data loginData, PortfolioListModel.Datum data, int report_id) {
        OverviewDownloadReportFragment overviewDownloadReportFragment = new OverviewDownloadReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_USER_DETAILS", loginData);
        bundle.putString("KEY_DATA", Utility.getInstance().getGsonObject().toJson(data));
        bundle.putInt("report_id", report_id);
        overviewDownloadReportFragment.setArguments(bundle);
        return overviewDownloadReportFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview_download_report, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        ((HomeActivity) getActivity()).titleText.setText(R.string.lbl_report);
        setHasOptionsMenu(true);
        // Requires arguments built by InstantiateFragment; without them getArguments() returns
        // null and these reads throw.
        loginData = getArguments().getParcelable("KEY_USER_DETAILS");
        String json = getArguments().getString("KEY_DATA");
        portFolioData = new Gson().fromJson(json, PortfolioListModel.Datum.class);
        int report_id = getArguments().getInt("report_id");
        Utility.getInstance().hideKeyboard(getActivity());
        // For example, report_id 35 goes to /api/Reports/35/Download, while report_id 3 goes to
        // /api/Reports/ReportPackages/3/Download.
        if (report_id == 10 || report_id == 35 || report_id == 22)
            makeOverViewDownloadReportCall(report_id);
        else
            makeOverViewDownloadReportPackageCall(report_id);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first stops the activity's items from stacking with this menu's items. The
        // settings and share buttons are then hidden on this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem settingmenuitem = menu.findItem(R.id.settingBtn);
        settingmenuitem.setVisible(false);
        MenuItem shawefilebtn = menu.findItem(R.id.fileshareBtn);
        shawefilebtn.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onResponse(byte[] pdfresponse) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            RunTimePermission runTimePermission = new RunTimePermission(getActivity());

            if (runTimePermission.isStoragePermissionGranted()) {
                // The file name is fixed, so each download replaces the previous myreport.pdf.
                saveToFile(getActivity(), pdfresponse, "myreport.pdf");
                pdfview(getActivity(), pdfresponse);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            Utility.getInstance().handleVolleyError(error, getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // The fragment may be detached by the time the callback arrives, and the alert needs
            // an activity.
            if (getActivity() != null) {
                Utility.getInstance().showAlertPopUp(message, getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the /api/Reports/{id}/Download query. Language and reporting date come from the
     * GlobalClass portfolio values when GlobalClass.datafrom is null, and from SettingModel when
     * it equals "settng". For any other value, language is 0 and the date is empty.
     */
    private void makeOverViewDownloadReportCall(int reportid) {

        int portfolioid = portFolioData.getPortfolioId();

        int language, valuationCurrency, priceFeed, performanceCalculation, performanceMethod;
        String fundsplitting = "&Fundsplitting=1", fromdate, treeId, valuationDate;

        SettingModel settingModel = new SettingModel();
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                language = settingModel.getLanguage();
                valuationDate = Utility.getInstance().getRequiredateFormat(settingModel.getValuationDate());
            } else {
                language = 0;
                valuationDate = "";
            }
        } else {
            language = GlobalClass.portfolioLanguageId;
            valuationDate = Utility.getInstance().getRequiredateFormat(GlobalClass.valuationDate);
        }

        // These four values always come from a SettingModel instance created here, whichever
        // branch chose the language.
        valuationCurrency = settingModel.getValuationCurrency();
        priceFeed = settingModel.getPriceFeed();
        performanceCalculation = settingModel.getPerformanceCalculation();
        performanceMethod = settingModel.getPerformanceMethod();
        String performanceStartDate = Utility.getInstance().getRequiredateFormat(settingModel.getPerformanceStartDate());

        // Worked cases: 22 appends an empty "&TreeId=" and drops Fundsplitting. 35 with a
        // non-empty start date keeps "&Fundsplitting=1" and adds "&FromDate=<date>". 10, or 35
        // with no start date, sends only "&Fundsplitting=1".
        if (reportid != 10 && reportid != 35) {
            treeId = "&TreeId=";
            fromdate = "";
            fundsplitting = "";
        } else if (reportid == 35 && performanceStartDate != null && !performanceStartDate.equals("")) {
            fromdate = "&FromDate=" + performanceStartDate;
            treeId = "";
        } else {
            fromdate = "";
            treeId = "";
        }


        REQUEST_TYPE = REQUEST_DOWNLOAD_REPORT;

        // This is an indeterminate spinner. It is stored in the field so the callbacks can close
        // it.
        dialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true);

        // BenchMark and PerformanceHistory are always sent with empty values on this endpoint. The
        // optional fundsplitting, fromdate and treeId pieces each carry their own leading '&', or
        // are empty.
        ServerCommunication.getInstance().makeRequestGetReport(getActivity(), Constants.BASE_URL + "/api/Reports" + "/" + reportid + "/Download?" +
                "PortfolioId=" + portfolioid + "&ReportingCurrencyId=" + valuationCurrency + "&BenchMark=&LanguageId=" + language + "&ReportingDate=" + valuationDate +
                "&PerformanceHistory=" + "&PriceFeed=" + priceFeed + fundsplitting
                + fromdate + treeId + "&PerformanceCalculation=" + performanceCalculation + "&PerformanceMethod=" + performanceMethod,
                this);

    }

    /**
     * Builds the /api/Reports/ReportPackages/{id}/Download query. It chooses language and
     * reporting date by the same GlobalClass.datafrom rules as the single-report call.
     */
    private void makeOverViewDownloadReportPackageCall(int reportid) {

        int portfolioid = portFolioData.getPortfolioId();

        int language, valuationCurrency, priceFeed, performanceCalculation, performanceMethod;
        String performancehistory, fundsplitting, fromdate, benchmark, valuationDate;

        SettingModel settingModel = new SettingModel();
        if (GlobalClass.datafrom != null) {
            if (GlobalClass.datafrom.equals("settng")) {
                language = settingModel.getLanguage();
                valuationDate = Utility.getInstance().getRequiredateFormat(settingModel.getValuationDate());
            } else {
                language = 0;
                valuationDate = "";
            }
        } else {
            language = GlobalClass.portfolioLanguageId;
            valuationDate = Utility.getInstance().getRequiredateFormat(GlobalClass.valuationDate);
        }

        valuationCurrency = settingModel.getValuationCurrency();
        priceFeed = settingModel.getPriceFeed();
        performanceCalculation = settingModel.getPerformanceCalculation();
        performanceMethod = settingModel.getPerformanceMethod();

        // Package 3 sends no BenchMark, Fundsplitting or PerformanceHistory. Instead it sends a
        // FromDate built from getdateFromCurrentdate(-5). Every other package sends an empty
        // BenchMark, Fundsplitting=1 and PerformanceHistory=3, with no FromDate.
        if (reportid == 3) {
            benchmark = "";
            fundsplitting = "";
            performancehistory = "";
            Date date = Utility.getInstance().getdateFromCurrentdate(-5);
            fromdate = "&FromDate=" + Utility.getInstance().getStringFormatDate(date);

        } else {
            benchmark = "&BenchMark=";
            fundsplitting = "&Fundsplitting=1";
            performancehistory = "&PerformanceHistory=3";
            fromdate = "";
        }


        REQUEST_TYPE = REQUEST_DOWNLOAD_REPORTPACKAGE;

        dialog = ProgressDialog.show(getActivity(), "",
                "Please wait...", true);

        ServerCommunication.getInstance().makeRequestGetReport(getActivity(), Constants.BASE_URL + "/api/Reports/ReportPackages/" + reportid + "/Download" + "?PortfolioId=" + portfolioid + "&ReportingCurrencyId=" + valuationCurrency +
                benchmark + fundsplitting + performancehistory + "&LanguageId=" + language + "&ReportingDate=" + valuationDate + "&PriceFeed=" + priceFeed + fromdate + "&PerformanceCalculation=" + performanceCalculation + "&PerformanceMethod=" + performanceMethod
                , this);

    }

    /**
     * Writes the whole array into the app's internal files directory under filekey, replacing any
     * existing file. An IOException only ends the method, so onResponse still goes on to render
     * the bytes.
     */
    public void saveToFile(Context context, byte[] pdfresponse, String filekey) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(context.getFilesDir(), filekey));
            fos.write(pdfresponse);
            fos.flush();
            fos.close();
        } catch (IOException ioe) {
            return;
        }
    }

    /**
     * Creates the BralaTia folder under external storage if needed and returns the path of fileName
     * inside it; the file itself is not created.
     */
    public static final String getFilePath(String fileName) {
        File file = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "BralaTia"
                    + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(dir, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Renders directly from the byte array, not from the saved file. It opens at page 0 with
     * vertical scrolling, double-tap zoom, no password and no gap between pages.
     */
    private void pdfview(Context context, byte[] pdfresponse) {
        pdfView.fromBytes(pdfresponse)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .load();
    }


}
