package com.obsaza.backend.api.web.operation;

import com.obsaza.backend.api.Request;

/**
 * This request is sent by backend to the frontend. Mainly used from WEB to reset the menu during check-out, for example.
 * 
 *  
 */

public class ResetMenu extends Request {


}
