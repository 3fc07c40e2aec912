package com.sample.application;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/*
 * A WorkbenchWindowAdvisor controls the configuration of an workbench window when it is 
 * first opened, and allows for the configuration of actions in the menu as well as other features 
 * of the workbench window controls.
 */
public class SampleWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
  /**
   * This is kept as a field because the parameter of createActionBarAdvisor shadows it.
   */
  private IWorkbenchWindowConfigurer configurer;

  public SampleWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    super(configurer);
    this.configurer = configurer;
  }

  @Override
  public void preWindowOpen() {
    super.preWindowOpen();

    int[] systemResolution = getSystemResolution();
    // Screens smaller than 800x600 in either dimension fall back to 800x600. For example, 1024x768
    // is used as is, while 1024x500 gives 800x600.
    if (systemResolution.length == 2 && systemResolution[0] >= 800 && systemResolution[1] >= 600) {
      configurer.setInitialSize(new Point(systemResolution[0], systemResolution[1]));
    } else {
      configurer.setInitialSize(new Point(800, 600));
    }

    configurer.setShowStatusLine(true);
    configurer.setShowCoolBar(true);
    configurer.setShowProgressIndicator(true);
  }

  /**
   * This always returns two elements, width then height, so the length check in preWindowOpen
   * always passes.
   */
  public static int[] getSystemResolution() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    int[] res = new int[2];
    res[0] = screenSize.width;
    res[1] = screenSize.height;

    return res;
  }

  @Override
  public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
    return new SampleActionBarAdvisor(configurer);
  }
}
