/*
 * Builds a JFace dialog for connecting to a database through an LDAP server, split into an LDAP
 * server group and a database connection group. Choosing a vendor radio runs init, which refills
 * the host, credentials, base DN and node name with that vendor's defaults and empties the
 * database list. The four authorization radios share one AccessSelectionAdapter, which reads
 * anonymousButton and toggles the public ldapUser and ldapPassword fields. The Connect button
 * starts disabled, and retrieveDatabase enables it once the database list has been filled and an
 * entry selected.
 */
package com.ibm.db2zos.osc.internal;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LDAPDialog extends Dialog
{
    private Shell parentShell = null;

    private Label hostNameLabel = null;

    private Text hostName = null;

    private Label portLabel = null;

    private Text port = null;

    private Label fillerLabel = null;

    private Label spacerLabel = null;

    private Group authGroup;

    /**
     * AccessSelectionAdapter reads this button's selection directly to decide whether the LDAP
     * user and password fields are enabled.
     */
    public Button anonymousButton = null;

    public Button saslButton = null;

    public Button simpleButton = null;

    public Button sslButton = null;

    private Label baseDNLabel = null;

    private Text baseDN = null;

    private Label nodeNameLabel = null;

    private Text nodeName = null;

    private Label databaseNameLabel = null;

    private Label userIdLabel = null;

    private Text userID = null;

    private Label passwordLabel = null;

    private Text password = null;

    private Button retrieveButton = null;

    private Combo databaseName = null;

    private Label trailingLabel = null;

    /**
     * AccessSelectionAdapter enables and disables this field and ldapPassword, so both must exist
     * before any authorization radio can fire.
     */
    public Text ldapUser;

    public Text ldapPassword;

    /**
     * init reads only this button's selection to choose the vendor defaults, so ibmButton is never
     * queried.
     */
    private Button microsoftButton;

    private Button ibmButton;

    protected LDAPDialog(Shell parentShell)
    {
        super(parentShell);
        this.parentShell = parentShell;
    }

    protected Control createDialogArea(Composite parent)
    {
        // The base dialog area is replaced with a FillLayout so that the single top composite
        // returned below fills the whole area.
        Composite container = (Composite) super.createDialogArea(parent);
        FillLayout containerLayout = new FillLayout();
        container.setLayout(containerLayout);
        container.setSize(500, 1000);

        return createComposite(container);
    }

    private Composite createComposite(Composite parent)
    {
        // These GridData objects are filled in further down, after all controls exist, and each is
        // attached to exactly one control.
        GridData trailingLabelData = new GridData();
        GridData retrieveButtonData = new GridData();
        GridData passwordData = new GridData();
        GridData userIdData = new GridData();
        GridData nodeNameData = new GridData();
        GridData baseDNData = new GridData();
        GridData portData = new GridData();
        GridData hostNameData = new GridData();

        Composite topComposite = new Composite(parent, SWT.NONE);
        GridLayout topCompositeLayout = new GridLayout();
        // A single column stacks the LDAP group above the database group.
        topCompositeLayout.numColumns = 1;
        topComposite.setLayout(topCompositeLayout);

        Group ldapGroup = new Group(topComposite, SWT.NONE);
        ldapGroup.setText("LDAP server information");
        FillLayout ldapGroupLayout = new FillLayout();
        ldapGroup.setLayout(ldapGroupLayout);

        Composite ldapComposite = new Composite(ldapGroup, SWT.NONE);

        Group databaseGroup = new Group(topComposite, SWT.NONE);

        GridData layoutData = new GridData();
        layoutData.horizontalAlignment = GridData.FILL;

        databaseGroup.setText("Database connection information");
        FillLayout databaseGroupLayout = new FillLayout();
        databaseGroup.setLayout(databaseGroupLayout);
        databaseGroup.setLayoutData(layoutData);
        Composite databaseComposite = new Composite(databaseGroup, SWT.NONE);

        GridLayout ldapLayout = new GridLayout();
        ldapLayout.numColumns = 3;
        ldapLayout.makeColumnsEqualWidth = false;
        ldapLayout.horizontalSpacing = 10;
        ldapLayout.marginWidth = 10;

        ldapLayout.marginHeight = 10;
        ldapLayout.verticalSpacing = 5;

        // The three-column grid places cells left to right in creation order, so the order in
        // which controls are created below sets their positions. For example, the vendor label,
        // IBM and Microsoft make up row one, and the host label plus the host field spanning two
        // columns make up row two.
        ldapComposite.setLayout(ldapLayout);
        layoutData = new GridData();
        layoutData.horizontalSpan = 1;
        Label ldapServerTypeLabel = new Label(ldapComposite, SWT.NONE);
        ldapServerTypeLabel.setLayoutData(layoutData);
        ldapServerTypeLabel.setText("LDAP Vender:");

        // Here the items 'secureway' and 'Microsoft' are created
        ibmButton = new Button(ldapComposite, SWT.RADIO);

        ibmButton.setText("IBM SecureWay");
        // IBM is preselected so that the first call to init loads the IBM defaults.
        ibmButton.setSelection(true);
        ibmButton.setLayoutData(createGridData(1));
        // SWT sends widgetSelected to both the radio that is newly selected and the one that is
        // deselected, so init runs twice on a switch. Because it reads microsoftButton's state,
        // both calls give the same result.
        ibmButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                init();
            }
        });

        microsoftButton = new Button(ldapComposite, SWT.RADIO);
        microsoftButton.setText("Microsoft Active Directory");
        microsoftButton.setLayoutData(createGridData(1));
        microsoftButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                init();
            }
        });

        // Only creation happens here, and it fixes each control's grid cell. Text and layout data
        // are set later.
        hostNameLabel = new Label(ldapComposite, SWT.NONE);

        hostName = new Text(ldapComposite, SWT.BORDER);

        portLabel = new Label(ldapComposite, SWT.NONE);
        port = new Text(ldapComposite, SWT.BORDER);

        // The filler completes the port row: port label, port field with span 1, and filler fill
        // three cells.
        fillerLabel = new Label(ldapComposite, SWT.NONE);
        spacerLabel = new Label(ldapComposite, SWT.NONE);
        authGroup = new Group(ldapComposite, SWT.NONE);
        authGroup.setText("Authorization Type");
        anonymousButton = new Button(authGroup, SWT.RADIO);
        saslButton = new Button(authGroup, SWT.RADIO);
        simpleButton = new Button(authGroup, SWT.RADIO);
        sslButton = new Button(authGroup, SWT.RADIO);

        baseDNLabel = new Label(ldapComposite, SWT.NONE);
        baseDN = new Text(ldapComposite, SWT.BORDER);

        nodeNameLabel = new Label(ldapComposite, SWT.NONE);
        nodeName = new Text(ldapComposite, SWT.BORDER);

        retrieveButton = new Button(ldapComposite, SWT.NONE);

        // The five equal columns hold three rows. The first has the label, the combo and
        // trailingLabel spanning 3. The second has the label, the user ID spanning 2 and two blank
        // labels. The third has the password label and the password field spanning 2.
        GridLayout databaseLayout = new GridLayout();
        databaseLayout.numColumns = 5;
        databaseLayout.makeColumnsEqualWidth = true;
        databaseLayout.horizontalSpacing = 10;
        databaseLayout.marginWidth = 10;
        databaseLayout.marginHeight = 10;
        databaseLayout.verticalSpacing = 10;
        databaseComposite.setLayout(databaseLayout);

        databaseNameLabel = new Label(databaseComposite, SWT.NONE);

        databaseName = new Combo(databaseComposite, SWT.NONE);

        trailingLabel = new Label(databaseComposite, SWT.NONE);

        userIdLabel = new Label(databaseComposite, SWT.NONE);
        userID = new Text(databaseComposite, SWT.BORDER);
        // These two blank labels pad the user ID row to five cells, so the password label starts a
        // new row.
        new Label(databaseComposite, SWT.NONE).setText("");
        new Label(databaseComposite, SWT.NONE).setText("");

        passwordLabel = new Label(databaseComposite, SWT.NONE);
        password = new Text(databaseComposite, SWT.PASSWORD | SWT.BORDER);

        hostNameLabel.setText("Host name:");
        hostNameData.horizontalSpan = 2;
        hostNameData.horizontalAlignment = GridData.FILL;
        hostNameData.grabExcessHorizontalSpace = true;
        hostNameData.widthHint = 200;
        hostName.setLayoutData(hostNameData);

        portLabel.setText("Port number:");

        portData.horizontalSpan = 1;
        portData.horizontalAlignment = GridData.FILL;

        portData.widthHint = 200;
        port.setLayoutData(portData);
        // 389 is the standard LDAP port.
        port.setText("389");

        spacerLabel.setText(" ");

        GridData spacerLabelData = new GridData();
        spacerLabelData.verticalSpan = 1;

        spacerLabelData.verticalAlignment = GridData.CENTER;
        spacerLabel.setLayoutData(spacerLabelData);

        GridData authGroupData = new GridData();

        authGroupData.verticalSpan = 4;
        authGroupData.horizontalSpan = 4;

        authGroupData.horizontalAlignment = GridData.FILL;
        authGroup.setLayoutData(authGroupData);

        GridLayout groupGridLayout = new GridLayout();
        groupGridLayout.numColumns = 2;
        groupGridLayout.makeColumnsEqualWidth = true;
        authGroup.setLayout(groupGridLayout);
        anonymousButton.setText("Anonymous");

        saslButton.setText("SASL");

        simpleButton.setText("Simple");
        sslButton.setText("SSL");

        // A single listener serves all four authorization radios, because their only effect is the
        // shared enable or disable of the LDAP credentials.
        AccessSelectionAdapter listener = new AccessSelectionAdapter(this);

        anonymousButton.addSelectionListener(listener);
        saslButton.addSelectionListener(listener);
        simpleButton.addSelectionListener(listener);
        // A programmatic setSelection sends no selection event, so the LDAP user and password
        // fields keep their default enabled state, which matches Simple.
        simpleButton.setSelection(true);
        sslButton.addSelectionListener(listener);

        // This nested composite keeps the LDAP credentials inside the authorization group. In its
        // four-column grid, each label takes one cell and its field spans the other three.
        Composite ldapUserPassword = new Composite(authGroup, SWT.NONE);
        GridData ldapUserPasswordData = new GridData();
        ldapUserPasswordData.horizontalSpan = 3;
        ldapUserPasswordData.horizontalAlignment = GridData.FILL;
        ldapUserPassword.setLayoutData(ldapUserPasswordData);
        GridLayout ldapUserPasswordLayout = new GridLayout();
        ldapUserPasswordLayout.numColumns = 4;
        ldapUserPasswordLayout.makeColumnsEqualWidth = true;
        ldapUserPassword.setLayout(ldapUserPasswordLayout);

        Label ldapUserLabel = new Label(ldapUserPassword, SWT.NONE);
        ldapUserLabel.setText("User name:");
        ldapUser = new Text(ldapUserPassword, SWT.BORDER);
        GridData ldapUserData = new GridData();
        ldapUserData.horizontalSpan = 3;
        ldapUserData.horizontalAlignment = GridData.FILL;

        ldapUser.setLayoutData(ldapUserData);

        Label ldapPasswordLabel = new Label(ldapUserPassword, SWT.NONE);

        ldapPasswordLabel.setText("Password:");

        ldapPassword = new Text(ldapUserPassword, SWT.PASSWORD | SWT.BORDER);

        GridData ldapPasswordData = new GridData();
        ldapPasswordData.horizontalSpan = 3;
        ldapPasswordData.horizontalAlignment = GridData.FILL;

        ldapPassword.setLayoutData(ldapPasswordData);

        baseDNLabel.setText("Base DN:");
        baseDNData.horizontalSpan = 2;
        baseDNData.horizontalAlignment = GridData.BEGINNING;

        baseDNData.widthHint = 200;
        baseDN.setLayoutData(baseDNData);

        nodeNameLabel.setText("Node name:");
        nodeNameData.horizontalAlignment = GridData.BEGINNING;
        nodeNameData.horizontalSpan = 2;
        nodeNameData.widthHint = 200;
        nodeName.setLayoutData(nodeNameData);

        databaseNameLabel.setText("Database name:");

        userIdLabel.setText("User ID:");

        userIdData.horizontalSpan = 2;
        userIdData.widthHint = 100;
        userIdData.horizontalAlignment = GridData.FILL;
        userID.setLayoutData(userIdData);

        passwordLabel.setText("Password:");

        passwordData.horizontalSpan = 2;
        passwordData.horizontalAlignment = GridData.FILL;
        password.setLayoutData(passwordData);

        retrieveButton.setText("Retrieve database");
        retrieveButton.setLayoutData(retrieveButtonData);
        retrieveButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                retrieveDatabase();
            }
        });
        retrieveButtonData.horizontalSpan = 2;
        trailingLabel.setText("   ");
        trailingLabel.setLayoutData(trailingLabelData);
        trailingLabelData.horizontalSpan = 3;

        // init writes to hostName, ldapUser, baseDN and the other fields, so it must run after all
        // of them are created. It runs before the button bar exists, which is why it does not
        // touch the OK button.
        init();
        return topComposite;
    }

    /**
     * Fills the fields with the default values for the selected LDAP vendor.
     */
    final void init()
    {
        hostName.setText("203.0.113.10");
        userID.setText("db2admin");
        password.setText("<password>");
        // A Microsoft selection loads the Active Directory defaults; any other state, including
        // IBM, takes the else branch.
        if (microsoftButton.getSelection())
        {
            ldapUser.setText("EXAMPLEDOMAIN\\Administrator");
            ldapPassword.setText("<password>");
            baseDN.setText("DC=directory,DC=example");
            nodeName.setText("DB2ZOS");
        }
        else
        {
            ldapUser.setText("cn=root");
            ldapPassword.setText("<password>");
            baseDN.setText("o=db2serverlist");
            nodeName.setText("ZZ_TP");
        }
        // Emptying the combo keeps entries retrieved for the previous vendor's settings from
        // remaining listed after the defaults change.
        databaseName.removeAll();
    }

    /**
     * Configures the shell.
     * 
     * @param newShell
     *            The shell
     */
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);
        newShell.setText("Connect to LDAP Server");
    }

    /**
     * Produces left-aligned layout data with the given span. For example, createGridData(1) gives
     * each vendor radio a single grid cell.
     */
    private GridData createGridData(int horizontalSpan)
    {
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        data.horizontalSpan = horizontalSpan;

        return data;
    }

    protected void createButtonsForButtonBar(Composite parent)
    {
        // Connect is the default button but starts disabled, until a database is retrieved.
        createButton(parent, IDialogConstants.OK_ID, "Connect to Database", true);
        getButton(IDialogConstants.OK_ID).setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Replaces the list with one fixed entry, selects it and enables Connect. Index 0 is valid
     * because an item was just added.
     */
    final void retrieveDatabase()
    {
        databaseName.removeAll();
        databaseName.add("SAMPLE");
        databaseName.select(0);
        // The OK button exists by this point, because this method runs only from a Retrieve click,
        // after the dialog has opened and created its button bar.
        getButton(IDialogConstants.OK_ID).setEnabled(true);
    }
}
