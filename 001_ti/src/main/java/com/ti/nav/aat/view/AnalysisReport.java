/*
 * Prints an analysis report using the page format from the AssessmentAnalysisModel. Its resources
 * sit under the prefix "Report." plus the navId, so "Summary" gives "Report.Summary". The report
 * registers itself as its own progress listener and shows each event on the frame's status bar and
 * progress bar.
 */
package com.ti.nav.aat.view;

import com.ti.eps.report.Report;
import com.ti.eps.report.ReportProgressEvent;
import com.ti.eps.report.ReportProgressListener;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;

public class AnalysisReport extends Report implements NavAppComponent, 
                                                      ReportProgressListener
{
  private String navId;
  private NavAppView view;

  public AnalysisReport(String navId, NavAppView view) {
    // The cast requires the view's model to be an AssessmentAnalysisModel.
    super(((AssessmentAnalysisModel)view.getNavAppModel()).getPageFormat(),
          new NavAppResources(view.getNavAppModel().getNavAppResources(), 
                              new StringBuffer("Report.").append(navId).toString()));

    this.navId = navId;
    this.view = view;
    addReportProgressListener(this);
  }

  public NavAppResources getNavAppResources() {
    return (NavAppResources) getResources();
  }

  public String getNavId() {
    return navId;
  }

  public void updateStatus(ReportProgressEvent pe) {
    NavAppResources r = view.getNavAppResources();

    int type = pe.getType();
    int progress = pe.getProgress();
    // For type -4, progress -1 shows the "Report.Start" text and -2 shows "Report.End". Any other
    // type shows the page number instead.
    if (type == -4) {
      if (progress == -1) {
        view.getNavAppFrame().setStatusBarText(r.getString("Report.Start"));
      }

      if (progress == -2) {
        view.getNavAppFrame().setStatusBarText(r.getString("Report.End"));
      }
    }
    else {
      // Show the current page number in the status text
      view.getNavAppFrame().setStatusBarText(new StringBuffer().append(r.getString("Report.PageNum")).append(" ").append(progress).toString());
    }

    // The counter is a static field shared with PrintPreviewDialog. Each event advances it by one,
    // and the bar stops at 95.
    if (PrintPreviewDialog.progress < 95) {
      // Only update the progress bar up to 95%
      view.getNavAppFrame().setProgress(PrintPreviewDialog.progress++);
    }
  }
}
