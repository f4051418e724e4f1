/*
 * Empty Serializable base type; ContactsAttr extends it to become serializable.
 */
package com.norvarix.palm.message.attr;

import java.io.Serializable;

public class DatabaseAttr implements Serializable{			//实现Serializable序列化接口，以便在intent中传递数据

}
