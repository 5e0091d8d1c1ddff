/*
 * Fills a ServerList from a SAX parse of a server-list XML document. startElement dispatches on
 * the element's qualified name: version sets the three version strings, verifyserver sets the
 * verify server address, and each server element appends a new Server. Any other element is
 * ignored. A missing required attribute throws SAXException and ends the parse, leaving whatever
 * was filled in so far.
 */
package com.evmeren.rxjh;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler
{	
	private ServerList serverList;

	public XMLHandler( ServerList output )
	{
		super();
		serverList = output;
	}
	
	private void AssertValue( String title, String value ) throws SAXException
	{
		// Only null counts as missing; an empty attribute value passes.
		if( value == null )
		{
			throw new SAXException( title + " is null.");
		}
	}
	
	private void parseVersion(Attributes attributes) throws SAXException
	{
		serverList.versionMajor = attributes.getValue( "major" );
		AssertValue( "major", serverList.versionMajor );
		
		serverList.versionMinor = attributes.getValue( "minor" );
		AssertValue( "minor", serverList.versionMinor );
		
		serverList.versionInner = attributes.getValue( "inner" );
		AssertValue( "inner", serverList.versionInner );
	}
	
	private void parseVerifyServer( Attributes attributes ) throws SAXException
	{
		serverList.verifyServer.m_ip = attributes.getValue( "ip" );
		AssertValue( "verify server ip", serverList.verifyServer.m_ip );
		
		serverList.verifyServer.m_port = attributes.getValue( "port" );
		AssertValue( "verify server port", serverList.verifyServer.m_port );
	}
	
	private void parseGameServer( Attributes attributes ) throws SAXException
	{
		Server server = new Server();
		
		server.m_name = attributes.getValue( "name" );
		AssertValue( "game server name", server.m_name );

		server.m_ip = attributes.getValue( "ip" );
		AssertValue( "game server " + server.m_name + "'s ip", server.m_ip );

		server.m_port = attributes.getValue( "port" );
		AssertValue( "game server " + server.m_name + "'s port", server.m_port );

		server.m_ip2 = attributes.getValue( "ip2" );
		// ip2 and port2 are optional and become empty strings when absent.
		if( server.m_ip2 == null )
		{
			server.m_ip2 = "";
		}

		server.m_port2 = attributes.getValue( "port2" );
		if( server.m_port2 == null )
		{
			server.m_port2 = "";
		}
		
		String val = attributes.getValue( "gsid" );
		AssertValue( "game server " + server.m_name + "'s gsid", val );
		// gsid and state must be decimal integers: for gsid="3" state="1", m_id is 3 and m_state
		// is 1. A non-numeric value throws NumberFormatException rather than SAXException.
		server.m_id = Integer.parseInt( val );
		
		val = attributes.getValue( "state" );
		AssertValue( "game server " + server.m_name + "'s state", val );
		server.m_state = Integer.parseInt( val );
		
		// Servers are appended in document order, and a repeated server element adds another
		// entry.
		serverList.serverList.add( server );
	}

    @Override
    public void startElement( String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
    	// Matching uses qName and is case-sensitive.
    	if( qName.equals( "version" ) )
    	{
    		parseVersion( attributes );
    	}
    	else if( qName.equals( "verifyserver" ) )
    	{
    		parseVerifyServer( attributes );
    	}
    	else if( qName.equals( "server" ) )
    	{
    		parseGameServer( attributes );
    	}
    	
    	super.startElement(uri, localName, qName, attributes);
    }

    // 在遇到结束标签的时候，调用这个方法
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
    }
}
