// Stand-in for the WebDAV server on the user's virtual desktop (the cloud file space of the
// com.talletia.ispace screens): the npm package webdav-server serving one local folder under
// /webdav on 127.0.0.1, plain HTTP, no authentication.
// Usage: node stubs/webdav/server.js <folder> [port]   (port defaults to 8080, as the app expects)
'use strict';
const path = require('path');
const webdav = require('webdav-server').v2;

const folder = process.argv[2];
const port = parseInt(process.argv[3] || '8080', 10);
if (!folder) {
    console.error('usage: node server.js <folder> [port]');
    process.exit(2);
}

const server = new webdav.WebDAVServer({ hostname: '127.0.0.1', port: port });
server.setFileSystem('/webdav', new webdav.PhysicalFileSystem(path.resolve(folder)), (ok) => {
    if (!ok) {
        console.error('cannot mount ' + folder);
        process.exit(1);
    }
    server.start((http) => {
        console.log('webdav ready on http://127.0.0.1:' + http.address().port + '/webdav/ serving ' + path.resolve(folder));
    });
});
// Ends with the process that started it: its stdin closes then.
process.stdin.on('end', () => process.exit(0));
process.stdin.resume();

server.afterRequest((arg, next) => {
    console.log(arg.request.method + ' ' + arg.request.url + ' ' + arg.response.statusCode);
    next();
});
