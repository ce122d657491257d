package com.obsaza.backend.api.web.operation;

import com.obsaza.backend.api.Request;

/**
 * This request is sent by WEB to the backend to kick synchronization of the resources..
 * *    
 */

public class ResourcesChanged extends Request {


}
