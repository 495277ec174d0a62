// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app, with the state they keep.
package standin.backend;

abstract class Routes {

    final BackendServer server;

    Routes(BackendServer server) {
        this.server = server;
    }

    /** The answer to "METHOD path" (as BackendServer.route names it), or BackendServer.NO_ENDPOINT. */
    abstract Object route(String route, BackendServer.Call c) throws Exception;
}
