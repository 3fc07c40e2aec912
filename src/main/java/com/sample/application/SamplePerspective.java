/*
 * Hides the editor area, then places one folder left of it holding a single view, so the
 * perspective opens showing that view alone.
 */
package com.sample.application;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class SamplePerspective implements IPerspectiveFactory {

  /* (non-Javadoc)
   * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
   */
  public void createInitialLayout(IPageLayout layout) {
    layout.setEditorAreaVisible(false);

    defineLayout(layout);
  }

  private void defineLayout(IPageLayout layout) {
    String editorArea = layout.getEditorArea();

    // An unfixed layout lets the user move, resize and close the views.
    layout.setFixed(false);
    IFolderLayout upleft= layout.createFolder("upleft", IPageLayout.LEFT,
        0.20f, editorArea);
    upleft.addView("com.sample.application.view.DefaultView");

  }

}
