package com.sample.application;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/*
 * A SampleActionBarAdvisor creates the actions of a workbench window and places them in its menu.
 */
public class SampleActionBarAdvisor extends ActionBarAdvisor {

  public SampleActionBarAdvisor(IActionBarConfigurer configurer) {
    super(configurer);
  }
}
