package com.sample.application;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/*
 * A SampleActionBarAdvisor creates the actions of a workbench window and places them in its menu.
 */
public class SampleActionBarAdvisor extends ActionBarAdvisor {

  private IWorkbenchAction introAction;

  public SampleActionBarAdvisor(IActionBarConfigurer configurer) {
    super(configurer);
  }

  @Override
  protected void makeActions(IWorkbenchWindow window) {
    // The workbench shows the Welcome page by itself only on the first start of a workspace.
    introAction = ActionFactory.INTRO.create(window);
    register(introAction);
  }

  @Override
  protected void fillMenuBar(IMenuManager menuBar) {
    MenuManager helpMenu = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
    helpMenu.add(introAction);
    menuBar.add(helpMenu);
  }
}
