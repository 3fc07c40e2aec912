package com.sample.application;

import static org.junit.Assert.assertEquals;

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
    Product.start(workspace.getRoot(), "hideView");
    assertEquals("com.sample.application.SamplePerspective editorArea=false view=false screenSized=true labels=[]",
        Product.start(workspace.getRoot(), "look"));
  }
}
