/*
 * Field-less web request whose type is the whole message.
 */
package com.obsaza.backend.api.web.operation;

import com.obsaza.backend.api.Request;

public class ChatBanned extends Request {


}
