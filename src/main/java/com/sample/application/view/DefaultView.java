/*
 * Supplies a view whose content is a bordered container holding one fixed text label.
 */
package com.sample.application.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

public class DefaultView extends ViewPart {
  @Override
  public void createPartControl(Composite parent) {
    Composite container = new Composite(parent, SWT.BORDER);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    Label label1 = new Label(container, SWT.NONE);
    label1.setText("a sample view");
  }

  /**
   * Focus requests are ignored, as the view has no widget that takes input.
   */
  @Override
  public void setFocus() {}
}
