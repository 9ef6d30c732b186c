package com.ibm.ldap.admin.dirEntry;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSUserManagement.IDSUser;

import java.util.Hashtable;

/**
 * This class will cache and manage the LDAP server schemas.
 */
public class IDSSchemaDataManager {

    Hashtable SchemaDnNodes = new Hashtable();
    Hashtable SchemaRefCount = new Hashtable();

    /**
     * This method will return the schemaDnNode based on the modifyTimeStamp.
     * If the modifyTimeStamp has not been changed, 
     *    then the cached schemaDnNode is returned. 
     * If the modifyTimeStamp has been changed,
     *    then get the current schemaDnNode and update the old one. 
     * If no previous schemaDnNode is found,
     *    then get the current schemaDnNode and add it to the list.
     *
     * @param serverID Server whose schemaDnNode you want.
     * @param user The user bound to the specified server at this time.
     * @return SchemaDnNode.
     */
    public SchemaDnNode getSchemaDnNode(IDSServerInfo serverID,IDSUser user) {

        synchronized ( SchemaDnNodes ) {

            // Servers with the same host and port share one cached node, whichever user is bound.
            String url = "ldap://"+serverID.getHostName()+":"+serverID.getPort();
            SchemaDnNode schemaDnNode = (SchemaDnNode)SchemaDnNodes.get(url);
            // A helper is always created, and it reads the server's timestamp even when the cached
            // node ends up being returned.
            SchemaHelper schemaHelper = new SchemaHelper(serverID,user);

            // if a node already exists and the modify timestamp's match 
            //     return the cached node.
            if ( schemaDnNode != null ) {
                // Exact equality; a cached timestamp of -1 set by loggedIn only matches when the
                // server also reports -1.
                if ( schemaHelper.getSchemaModifyTimestamp() == schemaDnNode.getTimestamp() ) {
                    schemaHelper.finalize();
                    return schemaDnNode;
                }
            }

            // update the schemaDnNode if there is one
            schemaDnNode = schemaHelper.getSchemaNode();
            // A failed reload leaves the old node in the cache but returns null to this caller.
            if ( schemaDnNode != null )
                SchemaDnNodes.put(url,schemaDnNode);

            schemaHelper.finalize();
            return schemaDnNode;
        }
    }

    /**
     * This method will unconditionally reload, cache and return the specified schemaDnNode.
     *
     * @param serverID Server whose schemaDnNode you want. 
     * @param user The user bound to the specified server at this time.
     * @return SchemaDnNode.
     */
    public SchemaDnNode refreshSchemaDnNode(IDSServerInfo serverID,IDSUser user) {

        synchronized ( SchemaDnNodes ) {

            String url = "ldap://"+serverID.getHostName()+":"+serverID.getPort();
            SchemaHelper schemaHelper = new SchemaHelper(serverID,user);

            // update the schemaDnNode if there is one
            SchemaDnNode schemaDnNode = schemaHelper.getSchemaNode();
            if ( schemaDnNode != null )
                SchemaDnNodes.put(url,schemaDnNode);

            schemaHelper.finalize();
            return schemaDnNode;
        }
    }

    /**
     * This method will delete the specified schemaDnNodes from the List.
     *
     * @param serverID Server whose schemaDnNode you want to delete. 
     * @return int Return code.
     */
    private int deleteSchemaDnNode(IDSServerInfo serverID) {

        synchronized ( SchemaDnNodes ) {

            int rc = 0;

            // delete the old DnNode
            String url = "ldap://"+serverID.getHostName()+":"+serverID.getPort();

            SchemaDnNode checkSchemaDnNode = (SchemaDnNode) SchemaDnNodes.get(url);
            if ( checkSchemaDnNode != null ) {
                SchemaDnNodes.remove(url);
            } else {
                rc = 1;     // no cached node for this server
            }
            return(rc);
        }
    }

    /**
     * This method will increment the reference counter for this schemaDnNode.
     * If a cached schemaDnNode has a timestamp of 0, its timestamp is set to -1.
     *
     * @param serverInfo Server whose schemaDnNode you want to increase. 
     * @return int Return code.
     */
    public int loggedIn(IDSServerInfo serverInfo) {

        synchronized ( SchemaDnNodes ) {

            int rc = 0;

            if ( serverInfo == null )
                return 1;   // invalid serverInfo

            String url = "ldap://"+serverInfo.getHostName()+":"+serverInfo.getPort();

            // get the number of references for this schemaDnNode
            Integer refCountInt = (Integer)SchemaRefCount.get(url);
            if ( refCountInt != null ) {
                // Counts logins per host and port, so each call needs a matching loggedOut for the
                // node to be dropped.
                SchemaRefCount.put(url,new Integer(refCountInt.intValue()+1));
            } else {
                SchemaRefCount.put(url,new Integer(1));
            }

            // see if their is a usable schemaDnNode in the cache (with a timemodify value of '0')
            SchemaDnNode schemaDnNode = (SchemaDnNode)SchemaDnNodes.get(url);
            // Setting -1 in place of 0 makes the next getSchemaDnNode comparison fail unless the
            // server reports -1, so the schema is fetched again.
            if ( schemaDnNode != null ) 
                if ( schemaDnNode.getTimestamp() == 0 )
                    schemaDnNode.setTimestamp(-1);

            return(rc);
        }
    }

    /**
     * This method will decrement the reference counter for this schemaDnNode.
     * If the reference count reaches zero, then the schemaDnNode will be removed from the cache.
     * Returns 1 if serverInfo is null, otherwise 0.
     *
     * @param serverInfo Server whose schemaDnNode you want to decrease. 
     * @return int Return code.
     */
    public int loggedOut(IDSServerInfo serverInfo) {

        synchronized ( SchemaDnNodes ) {

            if ( serverInfo == null )
                return 1;

            String url = "ldap://"+serverInfo.getHostName()+":"+serverInfo.getPort();

            // get the number of references for this schemaDnNode
            Integer refCountInt = (Integer)SchemaRefCount.get(url);
            if ( refCountInt != null ) {

                // if refCount reaches 0, then delete the schemaDnNode
                int refCount = refCountInt.intValue();
                // At count 1 both the node and the count are removed. A loggedOut for a server
                // with no count does nothing and still returns 0.
                if ( refCount == 1 ) {
                    SchemaDnNodes.remove(url);
                    SchemaRefCount.remove(url);
                } else {
                    SchemaRefCount.put(url,new Integer(refCount-1));
                }
            }
            return(0);
        }
    }

    public void finalize() {
    }
}
