/*
 * A SAX handler that collects the text of each element and, when a cartId, customerId or email
 * element closes, keeps that text trimmed. A later element with the same name overwrites the
 * earlier value, and a getter returns null if its element never appeared.
 */
package com.briritix.com.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Collects the text of an order's cartId, customerId and email elements. */
public class OrderXMLHandler extends DefaultHandler {
    private final StringBuilder text = new StringBuilder();
    private String cartId, customerId, email;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The buffer is cleared at each opening tag, so it holds only the text since the latest
        // one.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several pieces, so each piece is appended rather
        // than assigned.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Names are matched ignoring case, so CARTID matches too; a parent element that closes
        // after its children sees only the text that followed its last child.
        if (qName.equalsIgnoreCase("cartId")) cartId = text.toString().trim();
        else if (qName.equalsIgnoreCase("customerId")) customerId = text.toString().trim();
        else if (qName.equalsIgnoreCase("email")) email = text.toString().trim();
    }

    public String getCartId() {
        return cartId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }
}
