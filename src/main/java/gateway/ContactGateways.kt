package gateway

import garvitro.ContactGateway
import garvitro.ContactGatewayImpl

/**
 * A new gateway for one screen; its view model and its screen must share it.
 */
fun createContactGateway(): ContactGateway = ContactGatewayImpl()
