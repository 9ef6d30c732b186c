/*
 * A stand-in for the directory server this project administers, for running this project.
 * Written from what the project's callers read and write (see notes/support.md, part B), on
 * UnboundID's InMemoryDirectoryServer. Loopback only. Admin cn=root / secret, suffix o=sample.
 * An empty value in an add or in a modify's ADD or REPLACE stands for no value, as the user editor expects.
 */
package standin;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.*;

import com.unboundid.asn1.*;
import com.unboundid.ldap.listener.*;
import com.unboundid.ldap.listener.interceptor.*;
import com.unboundid.ldap.sdk.*;
import com.unboundid.ldap.sdk.schema.*;
import com.unboundid.ldif.LDIFReader;

/**
 * The LDAP stand-in: one combined cn=schema entry (standard schema plus standin/schema.ldif, with an
 * ibmAttributeTypes value for every attribute type), sample data from standin/data.ldif, the root DSE
 * attributes the code reads, an interceptor (root DSE "+", schema modify by OID, approximate filters,
 * empty values)
 * and the AttributeTypeRequest extended operation.
 */
public class LdapServer {

  /** OID of the project's AttributeTypeRequest extended operation. */
  static final String ATTR_TYPE_OID = "1.3.6.1.4.1.99999.1.1";
  static final String AT = "attributeTypes", OC = "objectClasses", IBM = "ibmAttributeTypes";
  static final String[] BASES = { "o=sample", "cn=pwdpolicy", "cn=configuration", "cn=localhost" };

  private final InMemoryDirectoryServer ds;

  private LdapServer(int port) throws Exception {
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(BASES);
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
    cfg.addAdditionalBindCredentials("cn=root", "secret");
    cfg.setSchema(buildSchema());
    cfg.setCustomRootDSEAttributes(Arrays.asList(
        new Attribute("ibmdirectoryversion", "6.3"),
        new Attribute("ibm-configurationnamingcontext", "cn=configuration"),
        new Attribute("ibm-supportedacimechanisms", "1.3.18.0.2.26.3", "1.3.18.0.2.26.4"),
        new Attribute("ibm-supportedcapabilities", "1.3.18.0.2.32.31", "1.3.6.1.4.1.4203.1.5.4"),
        new Attribute("ibm-enabledcapabilities", "1.3.6.1.4.1.4203.1.5.4"),
        new Attribute("ibm-slapdSizeLimit", "500"),
        new Attribute("ibm-slapdTimeLimit", "900"),
        new Attribute("ibm-configurationonlymode", "FALSE")));
    cfg.addInMemoryOperationInterceptor(new Interceptor());
    DnSortKey dnSortKey = new DnSortKey();
    cfg.addInMemoryOperationInterceptor(dnSortKey);
    cfg.addExtendedOperationHandler(new AttributeTypeHandler());
    ds = new InMemoryDirectoryServer(cfg);
    dnSortKey.ds = ds;
    try (InputStream in = LdapServer.class.getResourceAsStream("data.ldif")) {
      ds.importFromLDIF(false, new LDIFReader(in));
    }
    for (int i = 1; i <= 60; i++) {
      String n = String.format("%03d", i);
      ds.add("dn: uid=user" + n + ",ou=People,o=sample", "objectClass: inetOrgPerson", "uid: user" + n,
          "cn: User " + n, "sn: User" + n, "userPassword: secret");
    }
    DnSortKey.stampAll(ds);
    ds.startListening();
  }

  /** Starts a stand-in on 127.0.0.1:port (0 = a free port). */
  public static LdapServer start(int port) {
    try {
      return new LdapServer(port);
    } catch (Exception e) {
      throw new IllegalStateException("LDAP stand-in failed to start: " + e, e);
    }
  }

  public int getPort() { return ds.getListenPort(); }

  public void stop() { ds.shutDown(true); }

  public InMemoryDirectoryServer getServer() { return ds; }

  /** Runs the stand-in until the process is killed: {@code --port N} (default 1389). */
  public static void main(String[] args) throws InterruptedException {
    int port = 1389;
    for (int i = 0; i + 1 < args.length; i++)
      if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
    LdapServer s = start(port);
    System.out.println("LDAP stand-in listening on 127.0.0.1:" + s.getPort());
    Thread.currentThread().join();
  }

  /**
   * The combined subschema entry. Attribute types and object classes are rewritten in one plain
   * form (single blanks, extensions such as X-ORIGIN last, inherited SYNTAX/EQUALITY/ORDERING/SUBSTR
   * written out), and every attribute type gets an ibmAttributeTypes value.
   */
  static Schema buildSchema() throws Exception {
    Entry e = Schema.getDefaultStandardSchema().getSchemaEntry().duplicate();
    try (LDIFReader r = new LDIFReader(LdapServer.class.getResourceAsStream("schema.ldif"))) {
      for (Attribute a : r.readEntry().getAttributes())
        if (!a.getName().equalsIgnoreCase("cn")) e.addAttribute(a);
    }
    Schema s = new Schema(e);
    List<String> at = new ArrayList<>(), ibm = new ArrayList<>(), oc = new ArrayList<>();
    for (AttributeTypeDefinition d : s.getAttributeTypes()) {
      if (s.getAttributeType(d.getOID()) != d) continue; // redefined in schema.ldif
      at.add(new AttributeTypeDefinition(d.getOID(), d.getNames(), d.getDescription(), d.isObsolete(),
          d.getSuperiorType(), d.getEqualityMatchingRule(s), d.getOrderingMatchingRule(s),
          d.getSubstringMatchingRule(s), d.getSyntaxOID(s), d.isSingleValued(), d.isCollective(),
          d.isNoUserModification(), d.getUsage(), d.getExtensions()).toString().replace(" USAGE userApplications", ""));
      ibm.add(ibmValue(d, s));
    }
    for (ObjectClassDefinition d : s.getObjectClasses())
      oc.add(new ObjectClassDefinition(d.getOID(), d.getNames(), d.getDescription(), d.isObsolete(),
          d.getSuperiorClasses(), d.getObjectClassType(), d.getRequiredAttributes(),
          d.getOptionalAttributes(), d.getExtensions()).toString());
    e.setAttribute(AT, at);
    e.setAttribute(OC, oc);
    e.setAttribute(IBM, ibm);
    for (AttributeSyntaxDefinition d : s.getAttributeSyntaxes())
      if (s.getAttributeSyntax(d.getOID()) != d) e.removeAttributeValue("ldapSyntaxes", d.toString()); // renamed in schema.ldif
    e.setAttribute("modifyTimestamp", "20240101000000Z");
    return new Schema(e);
  }

  /**
   * The default ibmAttributeTypes value of an attribute type:
   * {@code ( oid DBNAME ( 'NAME' 'NAME' ) ACCESS-CLASS class LENGTH n [EQUALITY] [ORDERING] [SUBSTR] )}.
   */
  static String ibmValue(AttributeTypeDefinition d, Schema s) {
    String db = d.getNameOrOID().toUpperCase(Locale.ROOT);
    String cls = d.hasNameOrOID("userPassword") ? "critical"
        : d.getUsage() != AttributeUsage.USER_APPLICATIONS || d.isNoUserModification() ? "system" : "normal";
    String syn = d.getSyntaxOID(s);
    String len = syn == null ? "256" : syn.endsWith("}") ? syn.substring(syn.indexOf('{') + 1, syn.length() - 1)
        : syn.endsWith(".121.1.5") || syn.endsWith(".121.1.40") ? "1024" : "256";
    return "( " + d.getOID() + " DBNAME ( '" + db + "' '" + db + "' ) ACCESS-CLASS " + cls + " LENGTH " + len
        + (d.getEqualityMatchingRule(s) != null ? " EQUALITY" : "")
        + (d.getOrderingMatchingRule(s) != null ? " ORDERING" : "")
        + (d.getSubstringMatchingRule(s) != null ? " SUBSTR" : "") + " )";
  }

  /** First component (the OID) of a schema value such as "( 2.5.4.3 NAME 'cn' ... )". */
  static String oid(String v) {
    String t = v.trim();
    if (t.startsWith("(")) t = t.substring(1).trim();
    int i = 0;
    while (i < t.length() && !Character.isWhitespace(t.charAt(i)) && t.charAt(i) != ')') i++;
    return t.substring(0, i).toLowerCase(Locale.ROOT);
  }

  /** The stored value of attribute {@code attr} of cn=schema with the given OID, or null. */
  static String stored(Entry schema, String attr, String oid) {
    String[] vs = schema.getAttributeValues(attr);
    if (vs != null)
      for (String v : vs) if (oid(v).equals(oid)) return v;
    return null;
  }

  /** The values that are not empty: an empty value in an add or a modify stands for no value. */
  static ASN1OctetString[] filled(ASN1OctetString[] values) {
    return Arrays.stream(values).filter(v -> v.getValueLength() > 0).toArray(ASN1OctetString[]::new);
  }

  /** Turns approximate-match filter components into equality (UnboundID rejects "~="). */
  static Filter exact(Filter f) {
    switch (f.getFilterType()) {
      case Filter.FILTER_TYPE_AND:
      case Filter.FILTER_TYPE_OR:
        List<Filter> l = new ArrayList<>();
        for (Filter c : f.getComponents()) l.add(exact(c));
        return f.getFilterType() == Filter.FILTER_TYPE_AND ? Filter.createANDFilter(l) : Filter.createORFilter(l);
      case Filter.FILTER_TYPE_NOT:
        return Filter.createNOTFilter(exact(f.getNOTComponent()));
      case Filter.FILTER_TYPE_APPROXIMATE_MATCH:
        // Matching is exact here, so (sn~=Smyth) finds only values equal to Smyth under the
        // equality rule, not similar ones as an approximate match on a real server could.
        return Filter.createEqualityFilter(f.getAttributeName(), f.getAssertionValueBytes());
      default:
        return f;
    }
  }

  /** Root DSE expansion, approximate filters, empty values, and schema modifies by OID. */
  class Interceptor extends InMemoryOperationInterceptor {

    @Override
    public void processSearchEntry(InMemoryInterceptedSearchEntry e) {
      Set<String> asked = new HashSet<>();
      for (String a : e.getRequest().getAttributeList()) asked.add(a.toLowerCase(Locale.ROOT));
      AclAttributes.add(ds, e, asked);
      GroupAttributes.add(ds, e, asked);
    }

    /** An add leaves out empty values and the attributes left with none. */
    @Override
    public void processAddRequest(InMemoryInterceptedAddRequest req) {
      AddRequest r = req.getRequest().duplicate();
      List<Attribute> l = new ArrayList<>();
      for (Attribute a : r.getAttributes()) {
        ASN1OctetString[] v = filled(a.getRawValues());
        if (v.length > 0) l.add(new Attribute(a.getName(), v));
      }
      r.setAttributes(l);
      req.setRequest(r);
    }

    @Override
    public void processSearchRequest(InMemoryInterceptedSearchRequest req) {
      SearchRequest r = req.getRequest().duplicate();
      String[] a = r.getAttributes();
      if (r.getBaseDN().isEmpty() && r.getScope() == SearchScope.BASE
          && (a.length == 0 || a.length == 1 && a[0].equals("*")))
        r.setAttributes("*", "+");
      r.setFilter(exact(r.getFilter()));
      req.setRequest(r);
    }

    /**
     * On cn=schema: a DELETE value of attributeTypes, objectClasses or ibmAttributeTypes is replaced by
     * the stored value with the same OID; a one-value REPLACE becomes DELETE of the stored value + ADD;
     * an ADD of an ibm value replaces the stored one. Deleting an attribute type drops its ibm value,
     * adding one without an ibm value gets a default one. Types and classes still in use are refused.
     * On every entry, empty values are dropped from ADD and REPLACE: an ADD left with none is no change,
     * a REPLACE left with none removes the attribute.
     */
    @Override
    public void processModifyRequest(InMemoryInterceptedModifyRequest req) throws LDAPException {
      List<Modification> mods = new ArrayList<>();
      for (Modification m : req.getRequest().getModifications()) {
        ASN1OctetString[] v = filled(m.getRawValues());
        if (m.getModificationType() == ModificationType.REPLACE || v.length > 0 && m.getModificationType() == ModificationType.ADD)
          mods.add(new Modification(m.getModificationType(), m.getAttributeName(), v));
        else if (m.getModificationType() != ModificationType.ADD) mods.add(m);
      }
      ModifyRequest filled = req.getRequest().duplicate();
      if (!mods.isEmpty()) filled.setModifications(mods);
      req.setRequest(filled);
      AclAttributes.modify(req);
      ObjectClassSuperiors.modify(ds, req);
      ReadOnlyModifyRequest r = req.getRequest();
      if (!new DN(r.getDN()).equals(new DN("cn=schema"))) return;
      Schema schema = ds.getSchema();
      Entry cur = schema.getSchemaEntry();
      Map<String, String> gone = new LinkedHashMap<>(), added = new LinkedHashMap<>();
      List<Modification> out = new ArrayList<>();
      for (Modification m : r.getModifications()) {
        String name = m.getAttributeName();
        String kind = name.equalsIgnoreCase(AT) ? AT : name.equalsIgnoreCase(OC) ? OC : name.equalsIgnoreCase(IBM) ? IBM : null;
        String[] vals = m.getValues();
        ModificationType type = m.getModificationType();
        if (kind == null || vals.length == 0 || type == ModificationType.REPLACE && vals.length > 1) {
          out.add(m);
        } else if (type == ModificationType.DELETE) {
          for (String v : vals) {
            String s = stored(cur, kind, oid(v));
            out.add(new Modification(type, kind, s != null ? s : v));
            if (s != null) gone.put(kind + " " + oid(v), s);
          }
        } else {
          for (String v : vals) {
            String s = stored(cur, kind, oid(v));
            if (s != null && (type == ModificationType.REPLACE || kind.equals(IBM)) && !gone.containsKey(kind + " " + oid(v))) {
              out.add(new Modification(ModificationType.DELETE, kind, s));
              gone.put(kind + " " + oid(v), s);
            }
            out.add(new Modification(ModificationType.ADD, kind, v));
            added.put(kind + " " + oid(v), v);
          }
        }
      }
      for (Map.Entry<String, String> g : gone.entrySet()) {
        String oid = g.getKey().substring(g.getKey().indexOf(' ') + 1);
        if (g.getKey().startsWith(AT + " ") && !added.containsKey(g.getKey())) {
          checkUnused(new AttributeTypeDefinition(g.getValue()), schema, gone);
          String s = stored(cur, IBM, oid);
          if (s != null && !gone.containsKey(IBM + " " + oid)) out.add(new Modification(ModificationType.DELETE, IBM, s));
        } else if (g.getKey().startsWith(OC + " ") && !added.containsKey(g.getKey())) {
          for (String n : new ObjectClassDefinition(g.getValue()).getNames()) inUse(Filter.createEqualityFilter("objectClass", n), "Object class " + n);
        }
      }
      for (Map.Entry<String, String> ad : added.entrySet()) {
        String oid = ad.getKey().substring(ad.getKey().indexOf(' ') + 1);
        if (ad.getKey().startsWith(AT + " ") && !added.containsKey(IBM + " " + oid)
            && (stored(cur, IBM, oid) == null || gone.containsKey(IBM + " " + oid))) {
          try {
            out.add(new Modification(ModificationType.ADD, IBM, ibmValue(new AttributeTypeDefinition(ad.getValue()), schema)));
          } catch (LDAPException e) {
            // an unparsable value is rejected by the server itself
          }
        }
      }
      ModifyRequest n = r.duplicate();
      n.setModifications(out);
      req.setRequest(n);
    }

    /** Refuses (53) to delete an attribute type named by an object class or present in an entry. */
    private void checkUnused(AttributeTypeDefinition d, Schema schema, Map<String, String> gone) throws LDAPException {
      for (ObjectClassDefinition oc : schema.getObjectClasses()) {
        if (gone.containsKey(OC + " " + oid(oc.getOID())))
          continue;
        List<String> mm = new ArrayList<>(Arrays.asList(oc.getRequiredAttributes()));
        mm.addAll(Arrays.asList(oc.getOptionalAttributes()));
        for (String a : mm)
          if (d.hasNameOrOID(a))
            throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, "Attribute type " + d.getNameOrOID()
                + " is still used by object class " + oc.getNameOrOID() + "; it cannot be deleted");
      }
      inUse(Filter.createPresenceFilter(d.getNameOrOID()), "Attribute type " + d.getNameOrOID());
    }

    /** Refuses (53) when any entry under a suffix matches the filter. */
    private void inUse(Filter f, String what) throws LDAPException {
      for (DN base : ds.getBaseDNs())
        if (ds.entryExists(base.toString()) && ds.search(base.toString(), SearchScope.SUB, f, "1.1").getEntryCount() > 0)
          throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, what + " is still used by entries under "
              + base + "; it cannot be deleted");
    }
  }

  /**
   * AttributeTypeRequest: value {@code SEQUENCE { type ENUMERATED, capable BOOLEAN }}, answered with
   * {@code SEQUENCE OF OCTET STRING} names from the live schema. 0 = operational types; 1/true = user
   * types of Directory String or Binary syntax (language tags possible); 1/false = the other user types;
   * 4 = configuration types (names starting ibm-slapd).
   */
  static class AttributeTypeHandler extends InMemoryExtendedOperationHandler {
    public String getExtendedOperationHandlerName() { return "AttributeTypeRequest"; }

    public List<String> getSupportedExtendedRequestOIDs() { return Collections.singletonList(ATTR_TYPE_OID); }

    public ExtendedResult processExtendedOperation(InMemoryRequestHandler handler, int id, ExtendedRequest req) {
      try {
        ASN1Element[] el = ASN1Sequence.decodeAsSequence(req.getValue().getValue()).elements();
        int type = ASN1Enumerated.decodeAsEnumerated(el[0]).intValue();
        boolean capable = ASN1Boolean.decodeAsBoolean(el[1]).booleanValue();
        Schema s = handler.getSchema();
        List<ASN1Element> names = new ArrayList<>();
        for (AttributeTypeDefinition d : s.getAttributeTypes()) {
          boolean user = d.getUsage() == AttributeUsage.USER_APPLICATIONS;
          String syn = String.valueOf(d.getSyntaxOID(s)).replaceAll("\\{.*", "");
          boolean take = type == 0 ? !user
              : type == 1 ? user && capable == syn.matches("1\\.3\\.6\\.1\\.4\\.1\\.1466\\.115\\.121\\.1\\.(15|5)")
              : type == 4 && d.getNameOrOID().toLowerCase(Locale.ROOT).startsWith("ibm-slapd");
          if (take)
            for (String n : d.getNames()) names.add(new ASN1OctetString(n));
        }
        return new ExtendedResult(id, ResultCode.SUCCESS, null, null, null, ATTR_TYPE_OID,
            new ASN1OctetString(new ASN1Sequence(names).encode()), null);
      } catch (Exception e) {
        return new ExtendedResult(id, ResultCode.PROTOCOL_ERROR, "Bad AttributeTypeRequest: " + e.getMessage(),
            null, null, null, null, null);
      }
    }
  }
}
