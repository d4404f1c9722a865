// Stand-in for the Baidu location SDK's Poi (com.baidu.location), which no registry serves.
package com.baidu.location;

public class Poi {
}
