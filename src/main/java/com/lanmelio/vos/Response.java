package com.lanmelio.vos;

/**
 * Base type of the responses that TransformResponse builds from JSON.
 */
public class Response {

}
