package com.sample.application;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/*
 * A SampleWorkbenchAdvisor is used to create a SampleWorkbenchWindowAdvisor hooked into the application. 
 * Intercepts all methods related to the lifecycle of the workbench. 
 */
public class SampleWorkbenchAdvisor extends WorkbenchAdvisor {

  @Override
  public String getInitialWindowPerspectiveId() {
    // The first workbench window opens with the perspective of this id.
    return  "com.sample.application.SamplePerspective";
  }
  
  @Override
  public void initialize(IWorkbenchConfigurer configurer) {
    // The workbench keeps window and perspective state between sessions.
    configurer.setSaveAndRestore(true);
  }

  @Override
  public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
    // Each workbench window gets its own advisor.
    return new SampleWorkbenchWindowAdvisor(configurer);
  }
}
