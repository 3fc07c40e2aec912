/*
 * Tests the LDAP dialog by opening it without blocking under the default display and driving it
 * through its widgets as a user would. Controls are found by their label or button text, and radio
 * choices are clicked through select. Results are read back from the fields or from the dialog's
 * return code. Each test gets a fresh parent shell and dialog from open and loses both in close,
 * so no state carries between tests.
 */
package com.ibm.db2zos.osc.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Opens the real dialog under the running display and drives it through its own widgets.
 */
public class LDAPDialogTest
{
    private Shell parent;

    private LDAPDialog dialog;

    @Before
    public void open()
    {
        parent = new Shell(Display.getDefault());
        dialog = new LDAPDialog(parent);
        // Without blocking, open returns at once and leaves the dialog showing, so the test can go
        // on to drive its widgets.
        dialog.setBlockOnOpen(false);
        dialog.open();
    }

    @After
    public void close()
    {
        dialog.close();
        parent.dispose();
    }

    @Test
    public void vendorChoicePutsItsDefaults()
    {
        // Each text field is found as the control right after its label; these are the values the
        // dialog starts with before any vendor is chosen.
        assertEquals("203.0.113.10", text("Host name:"));
        assertEquals("389", text("Port number:"));
        assertEquals("db2admin", text("User ID:"));
        assertIbmDefaults();

        // Choosing the other vendor replaces the user, base DN and node name with its own
        // defaults.
        select(button("Microsoft Active Directory"));
        assertEquals("EXAMPLEDOMAIN\\Administrator", dialog.ldapUser.getText());
        assertEquals("DC=directory,DC=example", text("Base DN:"));
        assertEquals("DB2ZOS", text("Node name:"));

        // Retrieving first fills the database list, so switching back shows that a vendor change
        // both restores the first vendor's defaults and empties that list.
        select(button("Retrieve database"));
        select(button("IBM SecureWay"));
        assertIbmDefaults();
        assertEquals(0, databaseName().getItemCount());
    }

    @Test
    public void anonymousDisablesTheLdapUser()
    {
        // Choosing Anonymous disables both credential fields, and choosing SASL enables them
        // again.
        select(button("Anonymous"));
        assertFalse(dialog.ldapUser.getEnabled());
        assertFalse(dialog.ldapPassword.getEnabled());

        select(button("SASL"));
        assertTrue(dialog.ldapUser.getEnabled());
        assertTrue(dialog.ldapPassword.getEnabled());
    }

    @Test
    public void retrieveDatabaseListsOneEntryAndEnablesConnect()
    {
        // Clicking twice checks that a second retrieval leaves one item, not two, with that item
        // selected at index 0.
        select(button("Retrieve database"));
        select(button("Retrieve database"));
        assertArrayEquals(new String[] { "SAMPLE" }, databaseName().getItems());
        assertEquals(0, databaseName().getSelectionIndex());

        // Connect starts disabled (see the next test), so its being enabled here follows from the
        // retrieval; clicking it ends the dialog with OK.
        Button connect = button("Connect to Database");
        assertTrue(connect.getEnabled());
        select(connect);
        assertEquals(Window.OK, dialog.getReturnCode());
    }

    @Test
    public void connectStartsDisabledAndCancelCloses()
    {
        assertFalse(button("Connect to Database").getEnabled());
        // After Cancel the dialog returns CANCEL and no longer has a shell.
        select(button(IDialogConstants.CANCEL_LABEL));
        assertEquals(Window.CANCEL, dialog.getReturnCode());
        assertEquals(null, dialog.getShell());
    }

    @Test
    public void dialogShowsTheDatabaseConnectionGroup()
    {
        // The control five sibling places after the User ID label is held as password; its bounds
        // are mapped into shell coordinates so its bottom edge can be compared with the shell's
        // client area, failing if the dialog is too short to show it.
        Control password = after("User ID:", 5);
        Rectangle bounds = Display.getDefault().map(password.getParent(), dialog.getShell(), password.getBounds());
        assertTrue(bounds.y + bounds.height <= dialog.getShell().getClientArea().height);
    }

    private void assertIbmDefaults()
    {
        assertEquals("cn=root", dialog.ldapUser.getText());
        assertEquals("o=db2serverlist", text("Base DN:"));
        assertEquals("ZZ_TP", text("Node name:"));
    }

    /** Selects the button as a click does: a radio button's group is deselected first. */
    private void select(Button button)
    {
        // setSelection fires no event and does not clear a radio group, so every button sharing
        // the parent is set by hand before Selection is sent to run the dialog's listeners.
        if ((button.getStyle() & SWT.RADIO) != 0)
        {
            for (Control sibling : button.getParent().getChildren())
            {
                if (sibling instanceof Button)
                {
                    ((Button) sibling).setSelection(sibling == button);
                }
            }
        }
        button.notifyListeners(SWT.Selection, new Event());
    }

    private Button button(String text)
    {
        return (Button) find(dialog.getShell(), Button.class, text, 0);
    }

    private String text(String label)
    {
        return ((Text) after(label, 1)).getText();
    }

    private Combo databaseName()
    {
        return (Combo) after("Database name:", 1);
    }

    /** The control that stands the given number of places after the label among its siblings. */
    private Control after(String label, int places)
    {
        return find(dialog.getShell(), Label.class, label, places);
    }

    private static Control find(Composite parent, Class<?> type, String text, int places)
    {
        // The search goes depth first through the widget tree and the first match wins, so a label
        // or button text must be unique across the shell.
        Control[] children = parent.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            Control child = children[i];
            // The text is read as a Label's or else a Button's, so type must be one of those two
            // classes.
            if (type.isInstance(child) && text.equals(child instanceof Label ? ((Label) child).getText() : ((Button) child).getText()))
            {
                // places counts siblings in the same parent and must not run past its last child,
                // or the index fails; with places 0 the match itself is returned.
                return children[i + places];
            }
            if (child instanceof Composite)
            {
                Control found = find((Composite) child, type, text, places);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
