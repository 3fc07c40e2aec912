package com.sample.application;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Runs in the started product (see Product): waits for its window, takes one step there, tells
 * what it saw and closes the workbench.
 */
public class WorkbenchProbe implements Function<String[], String> {

  private static final String VIEW = "com.sample.application.view.DefaultView";

  private Display display;

  @Override
  public String apply(String[] step) {
    long deadline = System.currentTimeMillis() + 60_000;
    while (window() == null) {
      if (System.currentTimeMillis() > deadline) {
        return "no workbench window";
      }
      sleep();
    }
    try {
      return take(step);
    } finally {
      ui(() -> PlatformUI.getWorkbench().close());
    }
  }

  private String take(String[] step) {
    IWorkbenchWindow window = window();
    IWorkbenchPage page = window.getActivePage();
    if (step[0].equals("hideView")) {
      return ui(() -> {
        page.hideView(page.findViewReference(VIEW));
        return "hidden";
      });
    }
    return ui(() -> page.getPerspective().getId() + " editorArea=" + page.isEditorAreaVisible() + " view="
        + (page.findViewReference(VIEW) != null) + " screenSized="
        + window.getShell().getBounds().equals(display.getBounds()) + " labels=" + labels(window.getShell(), new ArrayList<>()));
  }

  private IWorkbenchWindow window() {
    if (!PlatformUI.isWorkbenchRunning()) {
      return null;
    }
    display = PlatformUI.getWorkbench().getDisplay();
    return ui(() -> PlatformUI.getWorkbench().isStarting() ? null
        : PlatformUI.getWorkbench().getActiveWorkbenchWindow());
  }

  private static List<String> labels(Composite parent, List<String> texts) {
    for (Control child : parent.getChildren()) {
      if (child instanceof Label && !((Label) child).getText().isEmpty()) {
        texts.add(((Label) child).getText());
      } else if (child instanceof Composite) {
        labels((Composite) child, texts);
      }
    }
    return texts;
  }

  private <T> T ui(Supplier<T> supplier) {
    List<T> result = new ArrayList<>();
    display.syncExec(() -> result.add(supplier.get()));
    return result.get(0);
  }

  private static void sleep() {
    try {
      Thread.sleep(200);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }
}
