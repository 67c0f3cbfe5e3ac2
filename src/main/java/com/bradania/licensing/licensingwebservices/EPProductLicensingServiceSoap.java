package com.bradania.licensing.licensingwebservices;

public interface EPProductLicensingServiceSoap extends java.rmi.Remote {

    /**
     * GetRegisteredUserInfo: - Given a username, password, and application name, the service will verify the username and
     * password then it will return all the information that the user entered when they initially registered.<br>
     * If you specify the optional includeDetails flag, the registered users Assignments, Associations and ActivationId's will also be returned.<br>
     * If you use the includeDetails flag and you specify the optional Fields array, you can return a list of just the fields you need.  If you do not use the includeDetails flag this argument is ignored.<br>
     * The Fields array can include: emailAddress, address, city, zipCode, phone, taxId, state, country, prefix, firstName, middleName, lastName, company, suffix, jobTitle.  Note: Case Sensitive
     *
     * @param userName - Username to be verified or used for searching.
     * @param password - Password linked to the "userName" parameter. - Invalid user login exception thrown if this is not correct.
     * @param applicationName - The registered users application.
     * @param includeDetails - Determines whether or not the user wants the details of the Registered User
     * @param fields - Specifies the specific data that you need to be returned.  You can pick from: emailAddress, address, city, zipCode, phone, taxId, state, country, prefix, firstName, middleName, lastName, company, suffix, jobTitle.  Note: Case Sensitive.  If you put *, you will get all of the fields - it is recommended that you put "*"
     * @return - You get response information such as success or error, an Error message, and if it was successful you get the registered users info.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.RegisteredUserInfoResponse getRegisteredUserInfo(String userName, String password, String applicationName, boolean includeDetails, String[] fields) throws java.rmi.RemoteException;

    /**
     * Called To Get the Activation Info on an Activation ID. Requires the Username and Password. Return RegisteredUserInfoResponse, which is a Class containing the RegisteredUserInformation (which contains all of the RegisteredUser info like the User ID, Name, and Email Address as well as the ActivationID information).
     *
     * @param username - The Username used to activate the Product Id.
     * @param password - The Password used to activate the Product Id.
     * @param productId - The Activation Id to get the Activation Info for.
     * @param productName - The name of the Product.
     * @param productVersion - This Product Version.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.RegisteredUserInfoResponse getActivatorInfo(String username, String password, String productId, String productName, String productVersion) throws java.rmi.RemoteException;

    /**
     * Gets the Organizational Information of a Organization. Requires the Username and Password. Return RegisteredUserInfoResponse, which is a Class containing the RegisteredUserInformation (which contains all of the RegisteredUser info like the User ID, Name, and Email Address).
     *
     * @param username - The Username used to activate the Product Id.
     * @param password - The Password used to activate the Product Id.
     * @param organizationId - The ID of the Organization.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.RegisteredUserInfoResponse getContactInfo(String username, String password, String organizationId) throws java.rmi.RemoteException;

    /**
     * Activates a Product Id on a given machine with given user information and licence information
     *
     * @param productId - The Id used to activate a product
     * @param machineId - The unique id for the given machine (GUID)
     * @param regInfo - The information used to associate the activation Id with a user
     * @param activationDetails - The information used to determine how long the user has for the evaluation period.
     * @param licensableProduct - Determines the products license type (trial, product id, or an evaluation).
     * @param currentAppInfo - The application infromation that is submitted.  All the fields in this information is populated by you.  There are fields for the product name, release date, revision date, update date, organization ID, version, application ID, Affiliate Organization ID., Operating System.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ActivationResponse activate(String productId, String machineId, com.bradania.licensing.licensingwebservices.RegisteredUserInformation regInfo, com.bradania.licensing.licensingwebservices.ActivationDetails activationDetails, com.bradania.licensing.licensingwebservices.LicensableProduct licensableProduct, com.bradania.licensing.licensingwebservices.CurrentApplicationBuild currentAppInfo) throws java.rmi.RemoteException;

    /**
     * Deactivates a Product Id on a given machine with the given user information
     *
     * @param productId - The Id used to activate a product
     * @param machineId - The unique id for the given machine (GUID)
     * @param userName - The Username of the user who wishes to deacivate the ProductID
     * @param password - The Password associated with the Username
     * @param forceReturnXml - This relates to the force return functionality.  Only used to deactivate a xml string.  This used to be a pin string that could be passed if the machine was not easible for deactivation, but now if you want to use the force return functionality use the isForceReturnEligibleForActivationId method.
     * @return - This is the Standard ActivationResponse with the power of passing an xml string that will now use the xml string and put it into the ActivationResponse.ForceReturnXml property.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ActivationResponse deactivate(String productId, String machineId, String userName, String password, String forceReturnXml) throws java.rmi.RemoteException;

    /**
     * Lets you Update the Registered User Info
     *
     * @param username - The Username used to associate user with activated Product Id.
     * @param regInfo - The registeredUserInformation to be updated from the old RegisteredUserInformation.
     * @throws java.rmi.RemoteException
     */
    public boolean updateRegisteredUserInformation(String username, com.bradania.licensing.licensingwebservices.RegisteredUserInformation regInfo) throws java.rmi.RemoteException;

    /**
     * Lets you Update the Contact ORganization Info
     *
     * @param username - The Username associated with the organizational information that will be updated
     * @param password - The password related to the UserName
     * @param organizationId - The organization that will have it's information updated.
     * @param regInfo - The organization information that will be updated for the given ID.
     * @throws java.rmi.RemoteException
     */
    public boolean updateContactInformation(String username, String password, String organizationId, com.bradania.licensing.licensingwebservices.RegisteredUserInformation regInfo) throws java.rmi.RemoteException;

    /**
     * Gets the License Information for the Given Activation Id
     *
     * @param productId - The Activation Id used to activate a product
     * @return - You get response information such as success and failure, an Error message, and license information of the given product id.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.LicenseInfoResponse getLicenseInformation(String productId) throws java.rmi.RemoteException;

    /**
     * Repairs a Given Activation Id on the specified Machine
     *
     * @param productId - The Activation Id used to activate a product
     * @param machineId - The unique id for the given machine (GUID)
     * @return - You get response information such as success or error, an Error message, activations remaining, activation date, and when the evaluation ends.
     * @throws java.rmi.RemoteException
     */
    public OnlineRepairResponse repair(String productId, String machineId) throws java.rmi.RemoteException;

    /**
     * Sets the current build information on the activation Id
     *
     * @param productId - The Activation Id used to activate a product
     * @param currentAppinfo - The build information to be set on the activation Id
     * @throws java.rmi.RemoteException
     */
    public void setCurrentBuild(String productId, com.bradania.licensing.licensingwebservices.CurrentApplicationBuild currentAppinfo) throws java.rmi.RemoteException;

    /**
     * Creates an Activation Id
     *
     * @param entitlement - Determines entitlement to create an activation Id
     * @param userInfo - Information of the user we are assigning the activation Id to
     * @return - Information such as the activation Id of the product, the expiration date, who created the product activation Id inforation.  Not all of this information will be returned depending on the license type.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.EntitlementResponse createPurchasedEntitlement(com.bradania.licensing.licensingwebservices.Entitlement entitlement, com.bradania.licensing.licensingwebservices.RegisteredUserInformation userInfo) throws java.rmi.RemoteException;

    /**
     * Converts a PAS entitlement to an Activation Id.
     *
     * @param pasID - The PAS ID you are looking to convert to an activationId
     * @param entitlement - The entitlement of the PAS ID you want to activate
     * @param userInfo - The information of the user you will associate the organization with.
     * @return - Information such as the activation Id of the product, the expiration date, who created the product activation Id inforation.  Not all of this information will be returned depending on the license type.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.EntitlementResponse convertPASEntitlement(String pasID, com.bradania.licensing.licensingwebservices.Entitlement entitlement, com.bradania.licensing.licensingwebservices.RegisteredUserInformation userInfo) throws java.rmi.RemoteException;

    /**
     * Generates an Entitlement for a Product Activation ID.
     *
     * @param entitlement - The entitlement info of the PAS you are creating an activation Id for.
     * @param allowMultiple - If you want multiple tempory activation Id's with the same product
     * @return - Information such as the activation Id of the product, the expiration date, who created the product activation Id inforation.  Not all of this information will be returned depending on the license type.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.EntitlementResponse generateEntitlement(com.bradania.licensing.licensingwebservices.Entitlement entitlement, boolean allowMultiple) throws java.rmi.RemoteException;

    /**
     * Get The Demo License Information of a Demo Account
     *
     * @param entitlement - The entitlement info of the PAS you want to grab the demo license eto.
     * @param demoPasId - The Pas ID for a demo account
     * @return - This gives you the Date the Information was Created, the Site License PAS Id, Demo License PAS ID, Product SKU, and product name
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.EntitlementResponse getDemoProduct(com.bradania.licensing.licensingwebservices.Entitlement entitlement, String demoPasId) throws java.rmi.RemoteException;

    /**
     * Create a Demo Activation Id
     *
     * @param entitlement - The entitlement info of the PAS you are creating an activation Id for.
     * @param regUserInfo - The information used to register the demo product.
     * @return - Information such as the activation Id of the product, the expiration date, who created the product activation Id inforation.  Not all of this information will be returned depending on the license type.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.EntitlementResponse createDemoEntitlement(com.bradania.licensing.licensingwebservices.Entitlement entitlement, com.bradania.licensing.licensingwebservices.RegisteredUserInformation regUserInfo) throws java.rmi.RemoteException;

    /**
     * Attempts to Activate a Product Id on a machine
     *
     * @param productId - The Id used to activate a product
     * @param machineName - The name of the Machine to be Registered
     * @param bucket - You can use a tempory activation id's activation bucket with this argument.  Or, you could send 0 or "" to use the default activation bucket
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ServerActivationResponse activateServer(String productId, String machineName, boolean bucket) throws java.rmi.RemoteException;

    /**
     * Public method that gets the Number of Server Activations Remaining but does not get the Purchased Id's Expiration Date
     *
     * @param productId - The Activation Id used to activate a product
     * @return - You get response information such as success or error, an Error message, the number of server activations you have remaining (activations remaining) when the evaluation ends, the activation Id purchased, product brand, and product purchased.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ServerActivationsRemainingResponse getServerActivationsRemaining(String productId) throws java.rmi.RemoteException;

    /**
     * Attempts to Deactivate a Product Id on a machine
     *
     * @param productId - The Id used to activate a product
     * @param machineName - The name or GUID of the server for the Product Id
     * @param validateWithDatabase - Flag signaling if this needs to be validated against the Server Activation database
     * @param bucket - Gives you the Activation Book For the Activations
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ActivationResponse deactivateServer(String productId, String machineName, String validateWithDatabase, int bucket) throws java.rmi.RemoteException;

    /**
     * Attempts to Repair a Product Id on a machine
     *
     * @param productId - The Id used to activate a product
     * @param machineName - The name or GUID of the server for the Product Id
     * @param serverDBId - The unique MachineID possibly the ServerDB ID
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ActivationResponse repairServer(String productId, String machineName, String serverDBId) throws java.rmi.RemoteException;

    /**
     * This call attempts to see if it can see the Demo Server
     *
     * @throws java.rmi.RemoteException
     */
    public boolean canConnectToServerActivationServer() throws java.rmi.RemoteException;

    /**
     * This call attempts to see if it can at least see the ActivationServer
     *
     * @throws java.rmi.RemoteException
     */
    public boolean canConnectToActivationServer() throws java.rmi.RemoteException;

    /**
     * This call returns an Array of Product Names that exist in the live database
     *
     * @throws java.rmi.RemoteException
     */
    public String[] getProductNames() throws java.rmi.RemoteException;

    /**
     * Given a product name, Gets an array of possible Product Versions
     *
     * @param productName - Name of the product to get every available version
     * @throws java.rmi.RemoteException
     */
    public String[] getProductVersionForProductName(String productName) throws java.rmi.RemoteException;

    /**
     * This call gets the LicenseType for the Activation Id
     *
     * @param productId - Activation ID in question to figure out the LicenseType for
     * @throws java.rmi.RemoteException
     */
    public String getEntitlementLicenseModelForActID(String productId) throws java.rmi.RemoteException;

    /**
     * Sends out the email for a given Entitlement
     *
     * @param orderInfo - This is all the different type of Order information (basically the info needed to send out an invoice)
     * @param productInfo - This is the array of Products Info.  This has the Exhibit number, Location, Product PAS ID, discount applied, discount type, Product Name, Product Size, Product MSRP, Product Suggested Price, Product Qty, Product Price, Product Total Price, which currency, and user email address to email prodcut activation Id's to.
     * @param costBreak - This is the costBreakdown portion of the order (basically just the subtotal/shipping/taxes/etc numbers)
     * @param paymentMethodInfo - How does the user plan to pay?
     * @param customer - This is the Information of the Customer that requested the activation Id.  This is the First/Middle/Last name, Company, Address, City, State, Country,Phone, etc etc.
     * @param recipient - This is related to the activationID.  This is who you want to send the email to.
     * @return - This is just a string value indicating if the email was sent
     * @throws java.rmi.RemoteException
     */
    public String sendEntitlementEmail(com.bradania.licensing.licensingwebservices.OrderInfo orderInfo, com.bradania.licensing.licensingwebservices.ProductInformation[] productInfo, com.bradania.licensing.licensingwebservices.CostBreakdown costBreak, com.bradania.licensing.licensingwebservices.PaymentMethod paymentMethodInfo, com.bradania.licensing.licensingwebservices.RegisteredUserInformation customer, com.bradania.licensing.licensingwebservices.RegisteredUserInformation recipient) throws java.rmi.RemoteException;

    /**
     * Sends out the email for a given Entitlement from the Sales Tool
     *
     * @param orderInfo - This is all the different type of Order information (basically the info needed to send out an invoice)
     * @param productInfo - This is the array of Products Info.  This has the Exhibit number, Location, Product PAS ID, discount applied, discount type, Product Name, Product Size, Product MSRP, Product Suggested Price, Product Qty, Product Price, Product Total Price, which currency, and user email address to email prodcut activation Id's to.
     * @param customer - This is the Information of the Customer that requested the activation Id.  This is the First/Middle/Last name, Company, Address, City, State, Country,Phone, etc etc.
     * @param recipient - This is related to the activationID.  This is who you want to send the email to.
     * @return - This is just a string value indicating if the email was sent
     * @throws java.rmi.RemoteException
     */
    public String sendEntitlementEmailFromSalesTool(com.bradania.licensing.licensingwebservices.OrderInfo orderInfo, com.bradania.licensing.licensingwebservices.ProductInformation[] productInfo, com.bradania.licensing.licensingwebservices.RegisteredUserInformation customer, com.bradania.licensing.licensingwebservices.RegisteredUserInformation recipient) throws java.rmi.RemoteException;

    /**
     * Checks to see if this activation id has ever been activated before
     *
     * @param productId - Product Id you are trying to see if has been activated or not
     * @throws java.rmi.RemoteException
     */
    public boolean hasActivationIdBeenActivated(String productId) throws java.rmi.RemoteException;

    /**
     * This call gets the Product Name and Product Version for the Activation Id
     *
     * @param productId - Activation ID in question to figure out and grab the Product Name and Product Version for
     * @throws java.rmi.RemoteException
     */
    public String[] getProductNameAndVersionFromActID(String productId) throws java.rmi.RemoteException;

    /**
     * This call checks to see if a Product SKU exists
     *
     * @param productId - Product SKU you are trying to check the existence of not
     * @throws java.rmi.RemoteException
     */
    public boolean doesProductSKUExist(String productId) throws java.rmi.RemoteException;

    /**
     * This call Gets an Array of All of the Organizations that have purchased a Particular Activation ID
     *
     * @throws java.rmi.RemoteException
     */
    public String[] getAllSoldToOrganizations() throws java.rmi.RemoteException;

    /**
     * Checks to see if a ProductId has been activated on a set of given machines
     *
     * @param productId - The Activation Id used to activate a specific product
     * @param machineIds - The machines you are trying to check to see if activated only - separate each unique machineId with a comma
     * @throws java.rmi.RemoteException
     */
    public boolean isActivationIdActivatedOnMachines(String productId, String machineIds) throws java.rmi.RemoteException;

    /**
     * This call attempts to recover the Product ID based on username and password
     *
     * @param username - The Username of the user you are attempting to recover the Product ID for
     * @param password - The password associated with the userName being passed in
     * @param productName - The Product Name you are recovering the Product ID for
     * @param emailAddress - This is the email address that the user wants the Product ID sent to
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ErrorResponse recoverActivationId(String username, String password, String productName, String emailAddress) throws java.rmi.RemoteException;

    /**
     * This returns the LicenseDetails and Quantity of an ActivationID
     *
     * @param productId - The Activation Id used to activate the specific product
     * @return - Information such as the activation Id of the product, the expiration date, who created the product activation Id inforation.  Not all of this information will be returned depending on the license type.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.LicenseDetailsInfoResponse getLicenseDetailsInformation(String productId) throws java.rmi.RemoteException;

    /**
     * This will create you a Force Return Pin to your organization
     *
     * @param productId - The Activation Id used to activate a specific product
     * @param forceReturnPin - The 8 Character pin that deactivates the ActivationID (10 total)
     * @param username - The username you are tying the Pin to
     * @param password - The password of the user
     * @param machineToTieToPinTo - The specific machine to tie the pin to
     * @throws java.rmi.RemoteException
     */
    public boolean createForceReturnPin(String productId, String forceReturnPin, String username, String password, String machineToTieToPinTo) throws java.rmi.RemoteException;

    /**
     * Checks to see if a force return is eligible for a given Activation Id
     *
     * @param productId - This is the current Product Activation ID to check
     * @return - You get response information such as success or error, an Error message, and get information such as if you can create an associated Force Return Pin with the Given ActivationID, if you can deactivate the machine, and if there is a pre-existing ForceReturnPin.
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ForceReturnValidationResponse isForceReturnEligibleForActivationId(String productId) throws java.rmi.RemoteException;

    /**
     * Checks to see if a force return pin is valid - REQUIRES the input of the product id activation, and the force return pin related to the product activation
     *
     * @param productId - This is the Product Activation Id
     * @param forceReturnPin - This is the Force Return Pin associated with that Product Activation Id
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ForceReturnValidationResponse isValidForceReturnPin(String productId, String forceReturnPin) throws java.rmi.RemoteException;

    /**
     * This call just takes an XML string and a Product Id - and it will attempt to store the XML based on the productId
     *
     * @param productId - Product ID where the xml being passed in will be stored
     * @param forceReturndXml - The xml that you wish to store
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ErrorResponse storeForceReturnXml(String productId, String forceReturndXml) throws java.rmi.RemoteException;

    /**
     * This call will attempt to find the Stored Force Return XML based on a PIN or Product ID and MachineId - and return that Xml string.  If you prefer you can not perform these types of checks and just pass in a valid xml (like what is returned from ForceReturn.forceReturnMachineToXml)
     *
     * @param productId - Product ID for the Activation Id you wish to deactivate
     * @param machineId - Machine Id associated with the product id you are trying to deactivate
     * @param forceReturnPin - Pin for that associated Product Id
     * @param performAdditionalChecks - true/fals - do additional checks or not
     * @throws java.rmi.RemoteException
     */
    public com.bradania.licensing.licensingwebservices.ErrorResponse mimicForceReturn(String productId, String machineId, String forceReturnPin, boolean performAdditionalChecks) throws java.rmi.RemoteException;
}
