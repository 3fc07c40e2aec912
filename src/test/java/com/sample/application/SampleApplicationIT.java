/*
 * Starts the product in a JVM of its own for each test, with a fresh temporary workspace, and
 * compares the one line the probe reports with the expected window state.
 */
package com.sample.application;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleApplicationIT {

  @Rule
  public TemporaryFolder workspace = new TemporaryFolder();

  @Test
  public void startOpensTheSamplePerspective() throws Exception {
    assertEquals("com.sample.application.SamplePerspective editorArea=false view=true screenSized=true"
        + " labels=[a sample view]",
        Product.start(workspace.getRoot(), "look"));
  }

  @Test
  public void closedViewStaysClosedAtTheNextStart() throws Exception {
    // Both starts share one workspace, so the second sees the layout the first left behind when it
    // closed.
    Product.start(workspace.getRoot(), "hideView");
    assertEquals("com.sample.application.SamplePerspective editorArea=false view=false screenSized=true labels=[]",
        Product.start(workspace.getRoot(), "look"));
  }

  @Test
  public void welcomeLinkOpensTheLdapDialogOverTheWindow() throws Exception {
    // Takes the first url attribute from the intro content, read relative to the working
    // directory, and turns the escaped ampersands back into plain ones.
    Matcher link = Pattern.compile("url=\"([^\"]+)\"").matcher(Files.readString(Paths.get("intro/introContent.xml")));
    link.find();
    assertEquals("intro=true dialogOverWindow=true welcomeAgain=true",
        Product.start(workspace.getRoot(), "openLink", link.group(1).replace("&amp;", "&")));
  }
}
