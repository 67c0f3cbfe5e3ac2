/*
 * Turns a port method call into an Axis Call. invoke finds the named method on the concrete class,
 * builds a Call through createCall, declares each parameter and the result with XML types from
 * xmlType, and sends the arguments. createCall copies the credentials, endpoint and port cached on
 * the Stub. On this object's first call, it also registers serializers for every class in TYPES.
 * Subclasses fix the SOAP version once, in the constructor.
 */
package com.bradania.licensing.licensingwebservices;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.soap.SOAPConstants;

/**
 * Shared part of the Axis client stubs of this package (document/literal, wrapped). A port method
 * is one invoke call: the operation is the method name with its first letter upper-cased, the
 * parameter and return types are read from the port interface the stub implements, and the result
 * element is the operation name plus "Result". Bean children are named after the Java properties,
 * enums travel as the constant name.
 */
abstract class SoapStubSupport extends Stub {
    /**
     * Namespace of every operation, parameter, result element and mapped type, and the prefix of
     * each SOAPAction, e.g. NS + "CheckOut".
     */
    static final String NS = "http://licensingwebservices.licensing.bradania.com/";

    /**
     * Classes that get serializers on the first call. A bean, enum or array used by a port method
     * has no mapping unless it is listed here.
     */
    private static final Class[] TYPES = {ActivationDetails.class, ActivationResponse.class, ContactUpdateInformation.class,
            CostBreakdown.class, CurrentApplicationBuild.class, Entitlement.class, EntitlementInformationResponse.class,
            EntitlementResponse.class, ErrorCode.class, ErrorResponse.class, ForceReturnValidationResponse.class, Fulfillment.class,
            LicensableProduct.class, LicenseDetailsInfo.class, LicenseDetailsInfoResponse.class, LicenseInfoResponse.class,
            OnlineRepairResponse.class, OrderInfo.class, OrderOrigin.class, PaymentMethod.class, ProductInformation.class,
            RegisteredUserInfoResponse.class, RegisteredUserInformation.class, ServedLicenseUser.class, ServerActivationResponse.class,
            ServerActivationsRemainingResponse.class, SystemInformation.class, String[].class, Fulfillment[].class, ProductInformation[].class};

    private final SOAPConstants soapVersion;

    /**
     * service must be an Axis client Service, because it is cast to one to set type mapping
     * version 1.2.
     */
    SoapStubSupport(java.net.URL endpointURL, javax.xml.rpc.Service service, SOAPConstants soapVersion) {
        super.service = service;
        ((org.apache.axis.client.Service) service).setTypeMappingVersion("1.2");
        super.cachedEndpoint = endpointURL;
        this.soapVersion = soapVersion;
    }

    /**
     * Calls the operation of the port method named method. names holds the parameter element names,
     * space-separated, in the order of args. A SOAP fault or a transport failure comes back as a
     * RemoteException.
     */
    protected Object invoke(String method, String names, Object... args) throws RemoteException {
        // The first public method with this name is used, so port methods must not be overloaded.
        // Its signature supplies the parameter and return types.
        Method m = null;
        for (Method candidate : getClass().getMethods()) {
            if (candidate.getName().equals(method)) {
                m = candidate;
                break;
            }
        }
        // checkOut becomes CheckOut, which gives SOAPAction NS + "CheckOut" and, for non-void
        // methods, the result element CheckOutResult.
        String op = Character.toUpperCase(method.charAt(0)) + method.substring(1);
        Call call = createCall();
        call.setUseSOAPAction(true);
        call.setSOAPActionURI(NS + op);
        // Turns off xsi:type attributes and multi-ref elements, so values are written inline and
        // untyped, as literal use expects.
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setSOAPVersion(soapVersion);
        call.setOperationStyle(Style.WRAPPED);
        call.setOperationUse(Use.LITERAL);
        call.setOperationName(new QName(NS, op));
        Class[] types = m.getParameterTypes();
        // Names pair with parameter types by position, so there must be at least as many names as
        // parameters.
        String[] paramNames = names.split(" ");
        for (int i = 0; i < types.length; i++) {
            call.addParameter(new QName(NS, paramNames[i]), xmlType(types[i]), types[i], ParameterMode.IN);
        }
        if (m.getReturnType() == void.class) {
            call.setReturnType(XMLType.AXIS_VOID);
        }
        else {
            call.setReturnType(xmlType(m.getReturnType()), m.getReturnType());
            call.setReturnQName(new QName(NS, op + "Result"));
        }
        setRequestHeaders(call);
        setAttachments(call);
        Object resp = call.invoke(args);
        // A RemoteException returned rather than thrown is rethrown here, so callers see one
        // failure path.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        extractAttachments(call);
        return resp;
    }

    private Call createCall() throws RemoteException {
        try {
            Call call = super._createCall();
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            call.setTargetEndpointAddress(super.cachedEndpoint);
            if (super.cachedPortName != null) {
                call.setPortName(super.cachedPortName);
            }
            call.setEncodingStyle(null);
            // firstCall() is true only for this object's first Call, so the mappings are
            // registered once. The lock keeps two threads from both registering them.
            synchronized (this) {
                if (firstCall()) {
                    for (Class type : TYPES) {
                        QName qName = xmlType(type);
                        if (type.isArray()) {
                            // String[] items are named string in NS and typed xsd:string.
                            // Fulfillment[] items are named and typed NS Fulfillment.
                            QName item = type == String[].class ? new QName(NS, "string") : xmlType(type.getComponentType());
                            call.registerTypeMapping(type, qName, new ArraySerializerFactory(xmlType(type.getComponentType()), item), new ArrayDeserializerFactory(), false);
                        }
                        else if (type.isEnum()) {
                            call.registerTypeMapping(type, qName, new EnumSerializerFactory(type, qName), new EnumDeserializerFactory(type, qName), false);
                        }
                        else {
                            call.registerTypeMapping(type, qName, new BeanSerializerFactory(type, qName), new BeanDeserializerFactory(type, qName), false);
                        }
                    }
                }
            }
            return call;
        }
        catch (Throwable t) {
            // Any failure, checked or not, becomes an AxisFault, which is a RemoteException.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * String, boolean, int and long map to XSD built-ins. Arrays map to ArrayOf plus the
     * capitalised item name, so String[] gives ArrayOfString. Any other type maps to its simple
     * name in NS, so a boxed Boolean would map to NS Boolean; port methods therefore use
     * primitives.
     */
    private static QName xmlType(Class type) {
        if (type == String.class) {
            return Constants.XSD_STRING;
        }
        if (type == boolean.class) {
            return Constants.XSD_BOOLEAN;
        }
        if (type == int.class) {
            return Constants.XSD_INT;
        }
        if (type == long.class) {
            return Constants.XSD_LONG;
        }
        if (type.isArray()) {
            String item = type.getComponentType().getSimpleName();
            return new QName(NS, "ArrayOf" + Character.toUpperCase(item.charAt(0)) + item.substring(1));
        }
        return new QName(NS, type.getSimpleName());
    }
}
