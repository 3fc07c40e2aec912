/*
 * Runs on a thread of its own while the product's event loop runs, so every widget or workbench
 * call goes through ui, which hands it to the display thread and waits. apply first polls with
 * await until window has found the display and an active window. take then performs the step named
 * by the first argument and returns a one-line report. The workbench is closed afterwards whether
 * the step succeeds or throws.
 */
package com.sample.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroManager;
import org.eclipse.ui.intro.config.IntroURLFactory;

/**
 * Runs in the started product (see Product): waits for its window, takes one step there, tells
 * what it saw and closes the workbench.
 */
public class WorkbenchProbe implements Function<String[], String> {

  private static final String VIEW = "com.sample.application.view.DefaultView";

  private Display display;

  @Override
  public String apply(String[] step) {
    // This must come first: window sets display, which every ui call needs.
    IWorkbenchWindow window = await(this::window);
    try {
      return take(step, window);
    } finally {
      // Closing the workbench lets the product's run call return, so its JVM can end.
      ui(() -> PlatformUI.getWorkbench().close());
    }
  }

  private String take(String[] step, IWorkbenchWindow window) {
    IWorkbenchPage page = window.getActivePage();
    IIntroManager intro = window.getWorkbench().getIntroManager();
    // Any step other than hideView or openLink, such as look, reports the window state.
    switch (step[0]) {
    case "hideView":
      return ui(() -> {
        page.hideView(page.findViewReference(VIEW));
        return "hidden";
      });
    case "openLink":
      boolean introShown = ui(() -> intro.getIntro() != null);
      // The link runs its action from the page's event loop; the dialog it opens blocks there.
      display.asyncExec(() -> IntroURLFactory.createIntroURL(step[1]).execute());
      // Polled, because the dialog appears only once the queued action has run.
      Shell dialog = await(() -> ui(() -> Arrays.stream(display.getShells())
          .filter(shell -> "Connect to LDAP Server".equals(shell.getText())).findFirst().orElse(null)));
      boolean overWindow = ui(() -> dialog.getParent() == window.getShell());
      ui(() -> {
        dialog.close();
        return intro.closeIntro(intro.getIntro());
      });
      // Reopens Welcome through the menu; the inner select returns the Help item, whose cascade
      // menu holds Welcome.
      ui(() -> select(select(window.getShell().getMenuBar(), "Help").getMenu(), "Welcome"));
      return "intro=" + introShown + " dialogOverWindow=" + overWindow + " welcomeAgain="
          + ui(() -> intro.getIntro() != null);
    default:
      // The Welcome page stands over the view until it is closed.
      ui(() -> intro.closeIntro(intro.getIntro()));
      // screenSized holds when the shell's bounds equal the whole display's.
      return ui(() -> page.getPerspective().getId() + " editorArea=" + page.isEditorAreaVisible() + " view="
          + (page.findViewReference(VIEW) != null) + " screenSized="
          + window.getShell().getBounds().equals(display.getBounds()) + " labels="
          + labels(window.getShell(), new ArrayList<>()));
    }
  }

  private IWorkbenchWindow window() {
    if (!PlatformUI.isWorkbenchRunning()) {
      return null;
    }
    display = PlatformUI.getWorkbench().getDisplay();
    // Null while the workbench is still starting, so await keeps polling.
    return ui(() -> PlatformUI.getWorkbench().isStarting() ? null
        : PlatformUI.getWorkbench().getActiveWorkbenchWindow());
  }

  /** Shows the menu, as opening it does, and selects its item of the given text. */
  private static MenuItem select(Menu menu, String text) {
    // Show is sent first so that a menu whose items are added when it opens has them; ampersands
    // are dropped so "Help" matches "&Help".
    menu.notifyListeners(SWT.Show, null);
    MenuItem item = Arrays.stream(menu.getItems()).filter(each -> each.getText().replace("&", "").equals(text)).findFirst().get();
    item.notifyListeners(SWT.Selection, null);
    return item;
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
    // The list carries the value out of the lambda; a null result is kept and returned, which
    // await relies on.
    display.syncExec(() -> result.add(supplier.get()));
    return result.get(0);
  }

  private static <T> T await(Supplier<T> supplier) {
    // 300 tries 200 ms apart give about 60 seconds before it gives up.
    for (int tries = 0; tries < 300; tries++) {
      T value = supplier.get();
      if (value != null) {
        return value;
      }
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    throw new IllegalStateException("timed out");
  }
}
