package com.sample.application;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.wiring.BundleWiring;

/**
 * Starts the product from the bundles and configuration the build made, as the README's start
 * command does, and takes a WorkbenchProbe step in it. Each start is a JVM of its own.
 */
public class Product {

  /** Starts the product in a new JVM with the given workspace and returns what the step saw. */
  static String start(File workspace, String... step) throws Exception {
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
        Product.class.getName(), workspace.getPath());
    builder.command().addAll(Arrays.asList(step));
    File log = new File(workspace, "product.log");
    Process process = builder.redirectErrorStream(true).redirectOutput(log).start();
    boolean ended = process.waitFor(2, TimeUnit.MINUTES);
    process.destroyForcibly();
    String output = Files.readString(log.toPath()).trim();
    if (!ended || process.exitValue() != 0) {
      throw new AssertionError("the product did not end normally:\n" + output);
    }
    return output.substring(output.lastIndexOf('\n') + 1);
  }

  public static void main(String[] args) throws Exception {
    EclipseStarter.startup(new String[] { "-configuration", "target/eclipse/configuration", "-data", args[0] }, null);
    Bundle application = Arrays.stream(EclipseStarter.getSystemBundleContext().getBundles())
        .filter(bundle -> "com.sample.application".equals(bundle.getSymbolicName())).findFirst().get();
    // The probe is defined beside the application's bundle, so it sees the workbench that runs.
    ClassLoader probeLoader = new ClassLoader(application.adapt(BundleWiring.class).getClassLoader()) {
      @Override
      protected Class<?> findClass(String name) throws ClassNotFoundException {
        try (InputStream in = Product.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
          if (in == null) {
            throw new ClassNotFoundException(name);
          }
          byte[] bytes = in.readAllBytes();
          return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
          throw new ClassNotFoundException(name, e);
        }
      }
    };
    @SuppressWarnings("unchecked")
    Function<String[], String> probe = (Function<String[], String>) probeLoader
        .loadClass("com.sample.application.WorkbenchProbe").getConstructor().newInstance();
    String[] result = new String[1];
    Thread thread = new Thread(() -> result[0] = probe.apply(Arrays.copyOfRange(args, 1, args.length)));
    thread.start();
    EclipseStarter.run(null);
    thread.join();
    EclipseStarter.shutdown();
    System.out.println();
    System.out.println(result[0]);
    System.exit(0);
  }
}
